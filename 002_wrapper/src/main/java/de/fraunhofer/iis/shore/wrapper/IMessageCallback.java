/*
 * Receives text messages; it is registered through Shore.SetMessageCall as a single-method
 * callback.
 */
package de.fraunhofer.iis.shore.wrapper;

public interface IMessageCallback
{
	public void MessageCallback( String message );
}
