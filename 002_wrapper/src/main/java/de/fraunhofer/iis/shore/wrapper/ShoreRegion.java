/*
 * Rectangle holding four float edges exactly as passed to the constructor and never changed
 * afterwards; no ordering of the edges, such as left not exceeding right, is checked.
 */
package de.fraunhofer.iis.shore.wrapper;

final class ShoreRegion implements Region
{
	private ShoreRegion()
	{}
	
	ShoreRegion( float left, float right, float top, float bottom )
	{
		m_left = left;
		m_right = right;
		m_top = top;
		m_bottom = bottom;
	}

	// !---
	// ! Region interface
	// !---

	@Override
	public float GetLeft()
	{
		return m_left; 
	}

	@Override
	public float GetRight()
	{
		return m_right;
	}

	@Override
	public float GetTop()
	{
		return m_top;
	}
	
	@Override
	public float GetBottom()
	{
		return m_bottom;
	}

	// !---
	// ! Members
	// !---
	private float m_left = 0;
	private float m_right = 0;
	private float m_top = 0;
	private float m_bottom = 0;
}
