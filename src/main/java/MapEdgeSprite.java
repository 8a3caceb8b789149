/**
 * Shared state: hintMapedgeId.
 */
public class MapEdgeSprite {
	/**
	 * Static, so it is 0 until assigned; one value is shared.
	 */
	public static int hintMapedgeId;

	MapEdgeSprite() throws Throwable {
		throw new Error();
	}
}
