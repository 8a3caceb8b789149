/**
 * Holds the cached picture of the world map view; it is dropped with the rest of the map state.
 */
public class MapRenderer {
	static Sprite cachedView;

	/**
	 * Static holder only; the constructor throws, so no instance exists.
	 */
	MapRenderer() throws Throwable {
		throw new Error();
	}
}
