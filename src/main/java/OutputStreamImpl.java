/**
 * The middle sprite of overlay headers, tiled between the edges.
 */
public class OutputStreamImpl {

	static Sprite headerMiddleSprite;

	/**
	 * Always throws; only the static sprite is used.
	 */
	OutputStreamImpl() throws Throwable {
		throw new Error();
	}
}
