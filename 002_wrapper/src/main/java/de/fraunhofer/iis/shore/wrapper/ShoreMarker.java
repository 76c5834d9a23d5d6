/*
 * Stores a marker as integer X and Y, widened to float on each read, so fractional positions
 * cannot be held.
 */
package de.fraunhofer.iis.shore.wrapper;

final class ShoreMarker  implements Marker
{
	private ShoreMarker()
	{}
	
	ShoreMarker( int x, int y )
	{
		m_X = x;
		m_Y = y;
	}
	
	// !---
	// ! Marker interface
	// !---
	
	@Override
	public final float GetX()
	{
		return m_X;
	}
	
	@Override
	public final float GetY()
	{
		return m_Y;
	}

	// !---
	// ! Members
	// !---
	private int m_X = 0;
	private int m_Y = 0;
}
