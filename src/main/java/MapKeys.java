/**
 * Holds a world map sprite; it is dropped with the rest of the map state.
 */
public class MapKeys {
	static Sprite sprite;

	/**
	 * The constructor always throws; only the static sprite is ever used.
	 */
	MapKeys() throws Throwable {
		throw new Error();
	}
}
