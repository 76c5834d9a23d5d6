import de.fraunhofer.iis.shore.wrapper.Content;
import de.fraunhofer.iis.shore.wrapper.Engine;
import de.fraunhofer.iis.shore.wrapper.Region;
import de.fraunhofer.iis.shore.wrapper.Shore;
import de.fraunhofer.iis.shore.wrapper.ShoreObject;

/**
 * Example: the wrapper's normal use. Run after the build:
 * java -Djava.library.path=002_wrapper/target/native -cp 002_wrapper/target/classes examples/ShoreExample.java
 * With the stand-in library (stubs/) it stops at the licence refusal and prints it.
 */
public class ShoreExample
{
	public static void main( String[] args )
	{
		try
		{
			Shore shore = Shore.InitializeShoreLib( null );
			shore.SetMessageCall( message -> System.out.println( "message: " + message ) );
			Engine engine = shore.CreateEngine( "", "FaceEngine" );

			// 4 x 3 grayscale image with a bright spot
			byte[] image = { 0, 0, 0, 0, 0, (byte)200, (byte)150, 0, 0, 0, 0, 0 };
			Content content = engine.Process( image, 4, 3, 1, 1, 4, 12, "GRAYSCALE" );
			for ( int i = 0; i < content.GetInfoCount(); ++i )
				System.out.println( content.GetInfoKey( i ) + " = " + content.GetInfo( i ) );
			for ( int i = 0; i < content.GetObjectCount(); ++i )
			{
				ShoreObject object = content.GetObject( i );
				Region r = object.GetRegion();
				System.out.println( object.GetType() + " at left " + r.GetLeft() + ", right " + r.GetRight()
						+ ", top " + r.GetTop() + ", bottom " + r.GetBottom() );
			}

			shore.DeleteEngine( engine );
			Shore.FinalizeShoreLib();
		}
		catch ( Exception e )
		{
			System.out.println( "Stopped: " + e.getMessage() );
		}
	}
}
