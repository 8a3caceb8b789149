/**
 * Holds one shared static MapFont; its constructor always throws an Error.
 */
public class MapLauncher {
	static MapFont cacheF;

	MapLauncher() throws Throwable {
		throw new Error();
	}
}
