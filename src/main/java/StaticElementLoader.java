/**
 * Reads the world map's static elements of an area from the map archive, as
 * CameraConfig.loadCachedIds reads any such list.
 */
public class StaticElementLoader {
	StaticElementLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * Every argument is passed unchanged; the result is entirely CameraConfig.loadCachedIds's.
	 */
	static PairList loadCachedIds(CacheStore store, String name, boolean includeFlagged, int unused) {
		return CameraConfig.loadCachedIds(store, name, includeFlagged, unused);
	}
}
