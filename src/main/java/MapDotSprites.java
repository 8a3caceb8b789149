/**
 * Shared state: sprites.
 */
public class MapDotSprites {
	/**
	 * Static, so it is null until an array is assigned.
	 */
	public static Slot[] sprites;

	MapDotSprites() throws Throwable {
		throw new Error();
	}
}
