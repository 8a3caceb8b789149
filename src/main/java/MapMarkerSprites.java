/**
 * Shared state: sprites.
 */
public class MapMarkerSprites {
	public static Slot[] sprites;

	MapMarkerSprites() throws Throwable {
		throw new Error();
	}
}
