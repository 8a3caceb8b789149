/**
 * The tier 2 quality preset: GraphicsSettings' preset that sets the tier setting to 2.
 */
public class TierTwoPreset {

	/**
	 * Static use only; constructing one always throws an Error.
	 */
	TierTwoPreset() throws Throwable {
		throw new Error();
	}

	static void resetRenderState(int unused) {
		GraphicsSettings.applyPresetSix();
	}
}
