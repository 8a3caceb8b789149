/**
 * Holds a world map sprite; it is dropped with the rest of the map state.
 */
public class MapFlags {
	/**
	 * Static, so it is null until a sprite is stored.
	 */
	static Sprite sprite;

	MapFlags() throws Throwable {
		throw new Error();
	}
}
