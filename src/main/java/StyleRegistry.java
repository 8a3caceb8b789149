public class StyleRegistry {
	static int[] styles;

	StyleRegistry() throws Throwable {
		throw new Error();
	}
}
