/**
 * Holds a cache store that the loader opens in its sprites stage.
 */
public class FloorHolder {
	static CacheStore floorStore;

	FloorHolder() throws Throwable {
		// Always throws: the class only holds the static store.
		throw new Error();
	}
}
