/**
 * The lowest quality preset (tier 1, which a machine short of memory or slow in the benchmark
 * gets): GraphicsSettings' preset that sets the tier setting to 1.
 */
public class TierOnePreset {

	/**
	 * Static use only; constructing one always throws an Error.
	 */
	TierOnePreset() throws Throwable {
		throw new Error();
	}

	static void resetRenderState(boolean flag, byte unused) {
		GraphicsSettings.applyPresetFour(flag);
	}
}
