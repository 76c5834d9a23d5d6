/*
 * Tests the Java wrapper end to end against the native library. It covers engine creation in its
 * script and parameter forms, and image processing from an array, a sub-array and a direct buffer.
 * It also reads the nested result objects and checks the message callback. All tests share one
 * Shore created once before any of them, and each test creates and deletes its own engines on it.
 * Most expected values follow from the bright pixels of IMAGE, so changing IMAGE changes most
 * assertions.
 */
package de.fraunhofer.iis.shore.wrapper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the wrapper over the native stand-in (stubs/ShoreWrapper.c). Its licence check refuses,
 * so the tests begin behind that refusal with a Shore made by reflection.
 */
class ShoreTest
{
	// 5 x 4 image, one byte a pixel: three pixels reach 128 in the box (1,1)-(2,2), one of them 192
	private static final byte[] IMAGE = {
		0, 0, 0, 0, 0,
		0, (byte)130, (byte)200, 0, 0,
		0, 0, (byte)140, 0, 0,
		0, 0, 0, 0, 0 };

	/**
	 * Shared by every test and set only in the BeforeAll method.
	 */
	private static Shore s_shore;

	@BeforeAll
	static void CreateShoreBehindTheRefusal() throws Exception
	{
		// the refused initialization loads the native library
		assertThrows( IllegalStateException.class, () -> Shore.InitializeShoreLib( null ) );
		// The refused initialization hands back no Shore, so the private no-argument constructor
		// is opened to get one.
		Constructor<Shore> constructor = Shore.class.getDeclaredConstructor();
		constructor.setAccessible( true );
		s_shore = constructor.newInstance();
	}

	private static Engine CreateScriptEngine() throws Exception
	{
		return s_shore.CreateEngine( "script", "FaceEngine" );
	}

	@Test
	void InitializeShoreLibIsRefusedByTheLicenceCheck()
	{
		Exception e = assertThrows( IllegalStateException.class, () -> Shore.InitializeShoreLib( null ) );
		assertTrue( e.getMessage().startsWith( "Device is not authorized" ) );
		// Finalizing after a refused start must not throw, and a non-null argument is refused in
		// the same way.
		Shore.FinalizeShoreLib();
		assertThrows( IllegalStateException.class, () -> Shore.InitializeShoreLib( new Object() ) );
	}

	@Test
	void CreatesEnginesInBothFormsAndDeletesThem() throws Exception
	{
		Engine script = CreateScriptEngine();
		// The parameter form takes its model name as the fourth argument, and the result below
		// shows it as the object's Model attribute.
		Engine parameters = s_shore.CreateEngine( 0f, false, 1L, "Model42", 1f, 0f, 0f, 0f, "", false, "",
				false, false, false, false, false, false, false, false, false, false, false );
		// In every Process call on IMAGE, the values 5 and 20 equal its row length and its total
		// byte count.
		assertEquals( "FaceEngine", script.Process( IMAGE, 5, 4, 1, 1, 5, 20, "GRAYSCALE" ).GetObject( 0 ).GetAttributeOf( "Model" ) );
		assertEquals( "Model42", parameters.Process( IMAGE, 5, 4, 1, 1, 5, 20, "GRAYSCALE" ).GetObject( 0 ).GetAttributeOf( "Model" ) );

		s_shore.DeleteEngine( script );
		s_shore.DeleteEngine( parameters );
		// Once an engine is deleted, processing through it throws.
		assertThrows( Exception.class, () -> script.Process( IMAGE, 5, 4, 1, 1, 5, 20, "GRAYSCALE" ) );
	}

	@Test
	void ProcessesAnImageInEachFormAndReadsTheResult() throws Exception
	{
		Engine engine = CreateScriptEngine();
		// This is the first Process call on this engine, so Frame reads 1 below, and the next call
		// on the same engine reads 2.
		Content content = engine.Process( IMAGE, 5, 4, 1, 1, 5, 20, "GRAYSCALE" );

		assertEquals( 2, content.GetInfoCount() );
		assertEquals( "Frame", content.GetInfoKey( 0 ) );
		assertEquals( "1", content.GetInfo( 0 ) );
		assertEquals( "GRAYSCALE", content.GetInfoOf( "colorspace" ) );
		// An index past the end gives null rather than an exception, and the same holds for
		// objects and markers below.
		assertNull( content.GetInfo( 2 ) );

		assertEquals( 1, content.GetObjectCount() );
		assertNull( content.GetObject( 1 ) );
		ShoreObject face = content.GetObject( 0 );
		assertEquals( "Face", face.GetType() );
		Region region = face.GetRegion();
		// The region is the box (1,1)-(2,2) around the three bright pixels.
		assertEquals( 1f, region.GetLeft() );
		assertEquals( 2f, region.GetRight() );
		assertEquals( 1f, region.GetTop() );
		assertEquals( 2f, region.GetBottom() );
		assertEquals( "Center", face.GetMarkerKey( 0 ) );
		// GetMarkerOf finds the key Center when asked for CENTER.
		assertEquals( 1f, face.GetMarkerOf( "CENTER" ).GetX() );
		assertEquals( 1f, face.GetMarker( 0 ).GetY() );
		assertNull( face.GetMarker( 1 ) );
		assertEquals( "FaceEngine", face.GetAttribute( 0 ) );
		// The score of 75 matches three of the four pixels in the box reaching 128.
		assertEquals( 75f, face.GetRatingOf( "score" ) );
		assertEquals( 1, face.GetPartCount() );
		// The core part covers only column 2, row 1, the pixel of 200 that reaches 192.
		ShoreObject core = face.GetPartOf( "core" );
		assertEquals( "Core", core.GetType() );
		assertEquals( 2f, core.GetRegion().GetLeft() );
		assertEquals( 1f, core.GetRegion().GetBottom() );
		assertEquals( 0, core.GetPartCount() );

		// the sub-array form starts at data_origin: the bright padding before it is not read
		byte[] padded = new byte[ 3 + IMAGE.length ];
		// Bright padding would count as object pixels if it were read, so an unchanged left edge
		// of 1 shows that the origin is honoured.
		padded[ 0 ] = padded[ 1 ] = padded[ 2 ] = (byte)255;
		System.arraycopy( IMAGE, 0, padded, 3, IMAGE.length );
		// The extra third argument, 3, is the data origin.
		Content sub = engine.Process( padded, 3, 5, 4, 1, 1, 5, 20, "GRAYSCALE" );
		assertEquals( "2", sub.GetInfoOf( "Frame" ) );
		assertEquals( 1f, sub.GetObject( 0 ).GetRegion().GetLeft() );

		ByteBuffer direct = ByteBuffer.allocateDirect( IMAGE.length ).put( IMAGE );
		// The direct-buffer form gives the same rating as the array form.
		Content buffered = engine.Process( direct, 5, 4, 1, 1, 5, 20, "GRAYSCALE" );
		assertEquals( 75f, buffered.GetObject( 0 ).GetRating( 0 ) );

		// a dark image has no object
		assertEquals( 0, engine.Process( new byte[ 20 ], 5, 4, 1, 1, 5, 20, "GRAYSCALE" ).GetObjectCount() );
		s_shore.DeleteEngine( engine );
	}

	@Test
	void ProcessFailsOnANonDirectBufferOrTooLittleData() throws Exception
	{
		Engine engine = CreateScriptEngine();
		// ByteBuffer.wrap makes a heap buffer, which this form refuses. Below, 19 bytes fall one
		// short of the 20 asked for, and origin 1 leaves only 19 bytes of IMAGE.
		assertThrows( Exception.class, () -> engine.Process( ByteBuffer.wrap( IMAGE ), 5, 4, 1, 1, 5, 20, "GRAYSCALE" ) );
		assertThrows( Exception.class, () -> engine.Process( new byte[ 19 ], 5, 4, 1, 1, 5, 20, "GRAYSCALE" ) );
		assertThrows( Exception.class, () -> engine.Process( IMAGE, 1, 5, 4, 1, 1, 5, 20, "GRAYSCALE" ) );
		s_shore.DeleteEngine( engine );
	}

	@Test
	void MessagesReachTheCallback() throws Exception
	{
		List<String> messages = new ArrayList<>();
		s_shore.SetMessageCall( messages::add );
		Engine engine = CreateScriptEngine();
		s_shore.DeleteEngine( engine );
		// With the callback cleared, the second create and delete add nothing, which is why
		// exactly two messages arrive.
		s_shore.SetMessageCall( null );
		s_shore.DeleteEngine( CreateScriptEngine() );

		assertEquals( 2, messages.size() );
		// The engine number varies, so only its digits are matched.
		assertTrue( messages.get( 0 ).matches( "engine \\d+ created: FaceEngine" ), messages.get( 0 ) );
		assertTrue( messages.get( 1 ).matches( "engine \\d+ deleted" ), messages.get( 1 ) );
	}
}
