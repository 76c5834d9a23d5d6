/*
 * Mutable key-value pair behind the ordered, key-searchable lists in results.
 */
package de.fraunhofer.iis.shore.wrapper;

final class KeyPair<T> 
{
	private KeyPair()
	{}
	
	KeyPair( String key, T value )
	{
		Key = key;
		Value = value;
	}
	
	String Key = "";
	T Value = null;
}
