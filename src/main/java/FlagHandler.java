/**
 * Hands the model detail flags (AudioResampler.sendInputFlags) to the player appearance models:
 * ModelCache2.setScaleAndClear, which keeps them for the next builds and empties their caches.
 */
public class FlagHandler {

	FlagHandler() throws Throwable {
		throw new Error();
	}

	static void setFlags(int value, int unused) {
		// Passes the flags on unchanged; the argument named unused is ignored.
		ModelCache2.setScaleAndClear(value);
	}
}
