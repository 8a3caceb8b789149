/**
 * The highest quality preset (tier 4, for the fastest benchmark scores): GraphicsSettings' preset
 * that sets the tier setting to 4.
 */
public class TierFourPreset {

	/**
	 * Static use only; constructing one always throws an Error.
	 */
	TierFourPreset() throws Throwable {
		throw new Error();
	}

	static void apply(byte unused) {
		GraphicsSettings.applyPresetOne();
	}
}
