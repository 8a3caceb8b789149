/**
 * Shared state: logCount.
 */
public class CrossSprite {
	public static int logCount;

	/**
	 * Holds only the count; construction always throws.
	 */
	CrossSprite() throws Throwable {
		throw new Error();
	}
}
