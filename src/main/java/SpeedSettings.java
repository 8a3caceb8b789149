/**
 * Set where the lobby login reply's flags ask for the fast mode.
 */
public class SpeedSettings {

	static boolean fastMode;

	/**
	 * Holds a single static flag; constructing one always throws an Error.
	 */
	SpeedSettings() throws Throwable {
		throw new Error();
	}
}
