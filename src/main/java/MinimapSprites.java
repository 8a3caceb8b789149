public class MinimapSprites {
	static int[] pileDots;

	MinimapSprites() throws Throwable {
		throw new Error();
	}
}
