public class FlagSprites {
	static int[] sprites;

	FlagSprites() throws Throwable {
		throw new Error();
	}
}
