/**
 * Shared border sprites state, as OverlayText and SceneLocator read and write it. Values are
 * stored scaled, as their readers expect.
 */
public class BorderSprites {
	static int edgeSpriteId;
	static ObjectCache cache;

	/**
	 * Only a holder of statics; constructing one always throws an Error.
	 */
	BorderSprites() throws Throwable {
		throw new Error();
	}
}
