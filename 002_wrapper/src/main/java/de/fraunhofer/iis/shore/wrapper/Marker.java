/*
 * Read-only point with X and Y coordinates, returned for object markers.
 */
package de.fraunhofer.iis.shore.wrapper;

public interface Marker
{
	public float GetX();
	public float GetY();
}
