/*
 * Read-only rectangle given by its left, right, top and bottom edges.
 */
package de.fraunhofer.iis.shore.wrapper;

public interface Region
{
	public float GetLeft(); 
	public float GetRight(); 
	public float GetTop(); 
	public float GetBottom();
}
