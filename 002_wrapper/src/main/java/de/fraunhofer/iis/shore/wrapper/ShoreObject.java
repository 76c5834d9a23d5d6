/*
 * One detected object: a type, a region, and four ordered, key-addressable collections of markers,
 * string attributes, float ratings and nested parts; the parts make objects a tree. Counts are
 * long while indexes are int.
 */
package de.fraunhofer.iis.shore.wrapper;

public interface ShoreObject
{	
	public String GetType();
	public Region GetRegion();
	
	public long GetMarkerCount(); 
	public String GetMarkerKey( int index ); 
	public Marker GetMarker( int index );
	public Marker GetMarkerOf( String key );
	
	
	public long GetAttributeCount(); 
	public String GetAttributeKey( int index );
	public String GetAttribute( int index );
	public String GetAttributeOf( String key );
	
	public long GetRatingCount(); 
	public String GetRatingKey( int index );
	public Float GetRating( int index );
	public Float GetRatingOf( String key );
	
	public long GetPartCount();
	public String GetPartKey( int index );
	public ShoreObject GetPart( int index ); 
	public ShoreObject GetPartOf( String key ); 
}
