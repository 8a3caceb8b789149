/**
 * The toolkit the framed overlays draw with.
 */
public class DisplayGlobals {

	static Renderer renderer;

	DisplayGlobals() throws Throwable {
		// This class holds only static state, so constructing one always throws.
		throw new Error();
	}
}
