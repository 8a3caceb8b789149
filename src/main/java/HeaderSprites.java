/**
 * Shared header sprites state, as OverlayText read and write it. Values are stored scaled, as
 * their readers expect.
 */
public class HeaderSprites {
	static int middleSpriteId;

	/**
	 * Static holder only; the constructor always throws.
	 */
	HeaderSprites() throws Throwable {
		throw new Error();
	}
}
