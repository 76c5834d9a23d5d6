/*
 * Read-only view of one processing result: indexed objects plus indexed, key-addressable info
 * strings.
 */
package de.fraunhofer.iis.shore.wrapper;

public interface Content
{	
	public int GetObjectCount();
	public ShoreObject GetObject( int index );
	
	public int GetInfoCount();
	public String GetInfoKey( int index );
	public String GetInfo( int index );
	public String GetInfoOf( String key );
}
