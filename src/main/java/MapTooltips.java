/**
 * Holds a world map sprite; it is dropped with the rest of the map state.
 */
public class MapTooltips {
	static Sprite sprite;

	/**
	 * The constructor always throws; only the static sprite is ever used.
	 */
	MapTooltips() throws Throwable {
		throw new Error();
	}
}
