/*
 * Holds one processing result as two ordered lists, objects and key-value info strings, and
 * answers the Content queries from them.
 */
package de.fraunhofer.iis.shore.wrapper;

import java.util.ArrayList;
import java.util.List;

public final class ShoreContent  implements Content
{
	// !---
	// ! Content interface
	// !---
	
	@Override
	public int GetObjectCount()
	{
		return m_objects.size();
	}
	
	@Override
	public final ShoreObject GetObject( int index )
	{
		// An index at or past the end yields null, while a negative index makes ArrayList.get
		// throw IndexOutOfBoundsException.
		return index < m_objects.size() ? m_objects.get( index ) : null;
	}
	
	@Override
	public final String GetInfoKey( int index )
	{
		return index < m_info.size() ? m_info.get( index ).Key : null;
	}
	
	@Override
	public final String GetInfo( int index )
	{
		return index < m_info.size() ? m_info.get( index ).Value : null;
	}
	
	@Override
	public final String GetInfoOf( String key )
	{
		// Keys match ignoring case and the first match wins, so a later duplicate is never
		// returned; a null key matches nothing.
		for ( KeyPair<String> p : m_info )
		{
			if ( p.Key.equalsIgnoreCase( key ) )
				return p.Value;
		}
		
		return null;
	}

	
	// !---
	// ! Content interface
	// !---
	
	@Override
	public int GetInfoCount()
	{
		return m_info.size(); 
	}
	
	// !---
	// ! Mutators
	// !---

	private void InsertShoreObject( ShoreObjectImpl obj )
	{
		m_objects.add( obj );
	}

	// !---
	// ! Members
	// !---
	private List<KeyPair<String>> m_info = new ArrayList<KeyPair<String>>();
	private List<ShoreObject> m_objects = new ArrayList<ShoreObject>();
}
