/**
 * Holds a world map sprite; it is dropped with the rest of the map state.
 */
public class MapLabels {
	static Sprite sprite;

	/**
	 * The constructor always throws; only the static sprite is ever used.
	 */
	MapLabels() throws Throwable {
		throw new Error();
	}
}
