/**
 * The colour remapping pass as the hardware toolkits set it up: up to three remap tables blended
 * by their intensities. The settings are ColourRemappingPipeline's statics (lightIntensities is its
 * weightings array), so every instance shares them.
 */
public class BlendPipeline extends ColourRemappingPipeline {
	/**
	 * This is the same array object as weightings, so a write through either name is seen through
	 * both.
	 */
	static float[] lightIntensities = weightings;

	public BlendPipeline(RenderToolkit renderer) {
		super(renderer);
	}
}
