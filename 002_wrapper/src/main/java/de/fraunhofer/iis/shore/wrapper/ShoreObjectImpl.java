/*
 * Backs ShoreObject with four lists of KeyPair entries, keeping insertion order for index access
 * and scanning linearly for key lookups. Each set of accessors follows the same pattern. Access by
 * index returns null past the end. Access by key compares keys ignoring case and returns the first
 * match. Parts hold further ShoreObject instances, so a caller descends the tree one level per
 * lookup.
 */
package de.fraunhofer.iis.shore.wrapper;

import java.util.ArrayList;
import java.util.List;

final class ShoreObjectImpl implements ShoreObject
{
	private ShoreObjectImpl()
	{}
	
	/**
	 * Type and region are stored as given, with no null check; all four collections start empty.
	 */
	ShoreObjectImpl( String type, ShoreRegion region )
	{
		m_type = type;
		m_region = region;
	}

	// !---
	// ! ShoreObject interface
	// !---

	@Override
	public final String GetType()
	{
		return m_type;
	}

	@Override
	public final Region GetRegion()
	{
		return m_region;
	}

	@Override
	public long GetMarkerCount() 
	{
		return m_markers.size();
	}

	@Override
	public final String GetMarkerKey( int index ) 
	{
		return index < m_markers.size() ? m_markers.get( index ).Key : null;
	}
	
	@Override
	public final Marker GetMarker( int index ) 
	{
		// A past-the-end index gives null, so null here does not tell a missing entry from a
		// stored null marker; a negative index throws IndexOutOfBoundsException.
		return index < m_markers.size() ? m_markers.get( index ).Value : null;
	}

	@Override
	public final Marker GetMarkerOf( String key ) 
	{
		// Linear scan: if keys differ only in case, say Eye and eye, a search for EYE returns
		// whichever was added first.
		for ( KeyPair<Marker> k : m_markers )
		{
			if ( k.Key.equalsIgnoreCase( key ) )
				return k.Value;
		}
		
		return null;
	}

	@Override
	public long GetAttributeCount() 
	{
		return m_attributes.size();
	}

	@Override
	public final String GetAttributeKey( int index )
	{
		return index < m_attributes.size() ? m_attributes.get( index ).Key : null;
	}
	
	@Override
	public final String GetAttribute( int index )
	{
		return index < m_attributes.size() ? m_attributes.get( index ).Value : null;
	}

	@Override
	public final String GetAttributeOf( String key )
	{
		for ( KeyPair<String> p : m_attributes )
		{
			if ( p.Key.equalsIgnoreCase( key ) )
				return p.Value;
		}
		
		return null;
	}

	@Override
	public long GetRatingCount() 
	{
		return m_ratings.size();
	}

	@Override
	public final String GetRatingKey( int index )
	{
		return index < m_ratings.size() ? m_ratings.get( index ).Key : null;
	}
	
	@Override
	public final Float GetRating( int index )
	{
		// Returns the boxed Float itself, so callers must handle null before unboxing to float.
		return index < m_ratings.size() ? m_ratings.get( index ).Value : null;
	}

	@Override
	public final Float GetRatingOf( String key )
	{
		for ( KeyPair<Float> f : m_ratings )
		{
			if ( f.Key.equalsIgnoreCase( key ) )
				return f.Value;
		}
		
		return null;
	}

	@Override
	public long GetPartCount()
	{
		return m_parts.size();
	}

	@Override
	public final String GetPartKey( int index )
	{
		return index < m_parts.size() ? m_parts.get( index ).Key : null;
	}

	@Override
	public final ShoreObject GetPart( int index )
	{
		return index < m_parts.size() ? m_parts.get( index ).Value : null;
	}

	@Override
	public final ShoreObject GetPartOf( String key )
	{
		for ( KeyPair<ShoreObject> o : m_parts )
		{
			if ( o.Key.equalsIgnoreCase( key ) )
				return o.Value;
		}
		
		return null;
	}

	// !---
	// ! Members
	// !---
	private String m_type = "";
	private ShoreRegion m_region = null;
	private List<KeyPair<Marker>> m_markers = new ArrayList<KeyPair<Marker>>();
	private List<KeyPair<String>> m_attributes = new ArrayList<KeyPair<String>>();
	private List<KeyPair<Float>> m_ratings = new ArrayList<KeyPair<Float>>();
	private List<KeyPair<ShoreObject>> m_parts = new ArrayList<KeyPair<ShoreObject>>();
}
