/**
 * What turning the client option on does at once: the screen is drawn again with it.
 */
public class OptionEffects {

	/**
	 * Always throws; only the static method is used.
	 */
	OptionEffects() throws Throwable {
		throw new Error();
	}

	/**
	 * The argument is ignored; every call redraws everything.
	 */
	static void onEnabled(short unused) {
		CameraTools.redrawAll();
	}
}
