/**
 * Shared state: sprites.
 */
public class MapEdgeSprites {
	public static Slot[] sprites;

	MapEdgeSprites() throws Throwable {
		throw new Error();
	}
}
