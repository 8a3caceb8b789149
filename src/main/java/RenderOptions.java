/**
 * Shared state: primaryEnabled, secondaryEnabled, tertiaryEnabled.
 */
public class RenderOptions {
	public static boolean primaryEnabled;
	public static boolean secondaryEnabled;
	public static boolean tertiaryEnabled;

	/**
	 * The constructor always throws, so these three flags are only ever used as static class
	 * state.
	 */
	RenderOptions() throws Throwable {
		throw new Error();
	}
}
