/**
 * Shared static region fields; the constructor throws, so no instance is ever made.
 */
public class RegionState {
	static int loadState;
	static NodeList markers;
	static int regionBaseX;
	static int regionBaseY;

	RegionState() throws Throwable {
		throw new Error();
	}
}
