/**
 * Holds one static Client named camera; the constructor throws, so no instance is made.
 */
public class SceneGlobals {
	static Client camera;

	SceneGlobals() throws Throwable {
		throw new Error();
	}
}
