/**
 * The second half of RenderUtil.clearGlobals (after GlobalFlags.enabled is cleared). Nothing in
 * this build shows what further state it drops, and clearGlobals itself is called by nothing, so
 * this is the smallest class its one caller needs: reset holds no state and does nothing.
 */
public class GlobalReset {

	/**
	 * Static holder only; the constructor always throws, so no instance exists.
	 */
	GlobalReset() throws Throwable {
		throw new Error();
	}

	static void reset(int unused) {
	}
}
