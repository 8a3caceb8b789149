/**
 * Shared minimap sprites state, as ModelOverlay read and write it. Values are stored scaled, as
 * their readers expect.
 */
public class MinimapSprites {
	static int[] pileDots;

	MinimapSprites() throws Throwable {
		throw new Error();
	}
}
