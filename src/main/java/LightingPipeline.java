/**
 * The ambient lighting curves and directional terms that the hardware toolkits set; they are
 * static, so every renderer instance shares them.
 */
public class LightingPipeline {
	static float redLightCurve = 1.0F;
	static float greenLightCurve = 1.0F;
	static float blueLightCurve = 1.0F;
	static float ambientDirectional;
	static float directionalMagnitude;

	LightingPipeline() throws Throwable {
		throw new Error();
	}
}
