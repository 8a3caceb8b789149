/**
 * How many screens there are, scaled by 651105927.
 */
public class ScreenInfo {
	static int instanceCount;

	/**
	 * Static holder only: making one always throws.
	 */
	ScreenInfo() throws Throwable {
		throw new Error();
	}
}
