/**
 * Shared flag sprites state, as ModelOverlay read and write it. Values are stored scaled, as
 * their readers expect.
 */
public class FlagSprites {
	static int[] sprites;

	FlagSprites() throws Throwable {
		throw new Error();
	}
}
