/**
 * The tier 3 quality preset: GraphicsSettings' preset that sets the tier setting to 3.
 */
public class TierThreePreset {

	/**
	 * Static use only; constructing one always throws an Error.
	 */
	TierThreePreset() throws Throwable {
		throw new Error();
	}

	static void apply(int unused) {
		GraphicsSettings.applyPresetFive();
	}
}
