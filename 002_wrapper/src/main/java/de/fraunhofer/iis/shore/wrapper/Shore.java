/*
 * Loads the native wrapper library, authenticates the device once, and hands out a single shared
 * Shore through InitializeShoreLib, the only public way to get one. Engines come from the two
 * CreateEngine overloads: one takes a setup script and call, the other an explicit list of
 * detection and analysis options. Each overload also passes initializationBytes to native code.
 * Engines are released with DeleteEngine, and native messages can be routed to an
 * IMessageCallback.
 */
package de.fraunhofer.iis.shore.wrapper;

import java.nio.ByteBuffer;

public class Shore 
{

	public static Shore InitializeShoreLib( Object ctx ) throws Exception //not finally thread-safe
	{
		// Only the first call, or the first call after FinalizeShoreLib, builds an instance; later
		// calls return the cached one.
		if ( INSTANCE == null ) 
		{
			Shore s = new Shore( ctx );
			if ( isInitialized )
				INSTANCE = s;	
			else 
				return null;
		}
		return INSTANCE;
	}
	
	public static void FinalizeShoreLib() // not finally thread-safe
	{ 
		// Only the instance reference is cleared and isInitialized stays true. A later
		// InitializeShoreLib therefore builds a Shore whose constructor returns at once, without
		// loading the library or authenticating again.
		if ( INSTANCE != null )
			INSTANCE = null;
	}
	
	private Shore() {}
	
	
	private Shore( Object ctx ) throws Exception  
	{
		
		if ( isInitialized )
			return;
		
		{
			System.loadLibrary( wrapper_library_name );			
		}
		
        // DoAuthentication is native, so it must run after loadLibrary. A failure throws and
        // leaves isInitialized false, so the next attempt loads and authenticates again.
        if ( !DoAuthentication( ctx ) )
        	throw new IllegalStateException( "Device is not authorized to use native shore library. Please contact your library provider" );

		isInitialized = true;
	}
	
	public Engine CreateEngine( String setupScript, String setupCall ) throws Exception
	{
		return createEngine( setupScript, setupCall, initializationBytes );
	}

	private native Engine createEngine( String setupScript, String setupCall, byte[] initializationBytes );

	public Engine CreateEngine( float timeBase, 
							boolean updateTimeBase, 
							long threadCount, 
							String modelType, 
							float imageScale, 
							float minFaceSize, 
							float minFaceScore,
							float idMemoryLength,
							String idMemoryType,
							boolean trackFaces,
							String phantomTrap,
							boolean searchEyes,
							boolean searchNose,
							boolean searchMouth,
							boolean analyzeEyes,
							boolean analyzeMouth,
							boolean analyzeGender,
							boolean analyzeAge,
							boolean analyzeHappy,
							boolean analyzeSad,
							boolean analyzeSurprised,
							boolean analyzeAngry
			             )
	{
		return createEngine( timeBase, updateTimeBase, threadCount, modelType, imageScale, minFaceSize, minFaceScore,
							idMemoryLength, idMemoryType, trackFaces, phantomTrap, searchEyes, searchNose, searchMouth,
							analyzeEyes, analyzeMouth, analyzeGender, analyzeAge, analyzeHappy, analyzeSad,
							analyzeSurprised, analyzeAngry, initializationBytes );
	}
	
	private native Engine createEngine( float timeBase, 
							boolean updateTimeBase, 
							long threadCount, 
							String modelType, 
							float imageScale, 
							float minFaceSize, 
							float minFaceScore,
							float idMemoryLength,
							String idMemoryType,
							boolean trackFaces,
							String phantomTrap,
							boolean searchEyes,
							boolean searchNose,
							boolean searchMouth,
							boolean analyzeEyes,
							boolean analyzeMouth,
							boolean analyzeGender,
							boolean analyzeAge,
							boolean analyzeHappy,
							boolean analyzeSad,
							boolean analyzeSurprised,
							boolean analyzeAngry,
							byte[] initializationBytes
					);
	
	public void DeleteEngine( Engine engine ) throws Exception
	{
		deleteEngine( engine );
	}
	
	private native void deleteEngine( Engine engine );
	
	public void SetMessageCall( IMessageCallback callback ) throws Exception
	{
		setMessageCall( callback );
	}
	
	private native void setMessageCall( IMessageCallback callback );

	
	private native ByteBuffer Authorize( byte[] data );
	
	private native boolean DoAuthentication( Object ctx );
	
	private native boolean CheckInitializationBytes( byte[] bytes ); 
	
	private final static String wrapper_library_name = "ShoreWrapper";
	/**
	 * Static, so it outlives any instance and controls the constructor for the lifetime of the
	 * class.
	 */
	private static boolean isInitialized = false;
	
	
	private static byte[] initializationBytes = null;

	// Static singleton instance
	private static Shore INSTANCE = null;
}
