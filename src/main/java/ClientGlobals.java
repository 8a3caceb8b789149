/**
 * Static holder for the preferences ClientPreferences.use sets, and a renderer; the constructor
 * throws.
 */
public class ClientGlobals {
	static ClientPreferences preferences;
	static Renderer renderer;

	ClientGlobals() throws Throwable {
		throw new Error();
	}
}
