/*
 * Wraps one native engine handle and runs images through it with three Process overloads that
 * differ only in how pixel data is passed: as a ByteBuffer, as a whole byte array, or as a byte
 * array with a starting offset. Each public overload passes every argument unchanged to its
 * private native twin. It turns a null result into a checked Exception, so callers get either a
 * Content or a throw.
 */
package de.fraunhofer.iis.shore.wrapper;

import java.nio.ByteBuffer;

public final class Engine
{
	// !---
	// ! c'tor
	// !---
	Engine( int native_engine_pointer )
	{
		// The handle is stored once and never reassigned in Java; the constructor is
		// package-private, so engines are created only inside this package.
		m_native_engine_pointer = native_engine_pointer;
	}
	
	// !---
	// ! Process
	// !---
	
	// java.nio.ByteBuffer 
	public Content Process( ByteBuffer data, int image_width, int image_height, int planes, int pixelFeed, int lineFeed, int planeFeed, String colorSpace ) throws Exception 
	{
		Content c = process( data, image_width, image_height, planes, pixelFeed, lineFeed, planeFeed, colorSpace );
		if ( c == null )
			throw new Exception( "process call returned null" );
		
		return c;
	}
	
	private native Content process( ByteBuffer data, int image_width, int image_height, int planes, int pixelFeed, int lineFeed, int planeFeed, String colorSpace );
	
	// byte[]
	public Content Process( byte[] data, int image_width, int image_height, int planes, int pixelFeed, int lineFeed, int planeFeed, String colorSpace ) throws Exception 
	{
		Content c = process( data, image_width, image_height, planes, pixelFeed, lineFeed, planeFeed, colorSpace );
		if ( c == null )
			throw new Exception( "process call returned null" );
		
		return c;
	}
	
	private native Content process( byte[] data, int image_width, int image_height, int planes, int pixelFeed, int lineFeed, int planeFeed, String colorSpace );
	
	// byte[] sub-array
	public Content Process( byte[] data, int data_origin, int image_width, int image_height, int planes, int pixelFeed, int lineFeed, int planeFeed, String colorSpace ) throws Exception 
	{
		Content c = process( data, data_origin, image_width, image_height, planes, pixelFeed, lineFeed, planeFeed, colorSpace );
		if ( c == null )
			throw new Exception( "process call returned null" );
		
		return c;
	}
	private native Content process( byte[] data, int data_origin, int image_width, int image_height, int planes, int pixelFeed, int lineFeed, int planeFeed, String colorSpace );
	

	// !---
	// ! members
	// !---
	private final int m_native_engine_pointer;
}
