/**
 * Shared state: counter.
 */
public class MapDotSprite {
	/**
	 * Static, so it is 0 until assigned; one value is shared.
	 */
	public static int counter;

	MapDotSprite() throws Throwable {
		throw new Error();
	}
}
