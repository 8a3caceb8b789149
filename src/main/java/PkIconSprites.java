/**
 * Shared state: sprites.
 */
public class PkIconSprites {
	/**
	 * This is public and null until assigned; the holder is never instantiated.
	 */
	public static Slot[] sprites;

	PkIconSprites() throws Throwable {
		throw new Error();
	}
}
