/**
 * Shared state: sprites.
 */
public class HintIconSprites {
	public static Slot[] sprites;

	/**
	 * Static holder only; the constructor always throws.
	 */
	HintIconSprites() throws Throwable {
		throw new Error();
	}
}
