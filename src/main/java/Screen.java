/**
 * Screen and session values: the own clan channel's settings, the screen value given at start-up,
 * the smallest width of a tooltip box and the cached screen image.
 */
public class Screen {
	static ClanSettings ownSettings;
	/** Read as 793953265 * screenValue. */
	static int screenValue;
	static Object screenCache;

	/**
	 * Static holder only: making one always throws.
	 */
	Screen() throws Throwable {
		throw new Error();
	}
}
