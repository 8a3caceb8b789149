/**
 * An effect curve that works a voice's channel gains out from its place relative to the camera:
 * left and right, into the first two slots. The channel playing the voice asks for them through
 * applyGains.
 */
public interface StereoGainsComputer extends EffectCurve, AudioListener {

	void computeStereoGains(Object context, float[] stereoGains, Object[] parameters, int index);

	void computeStereoGainsB(Object context, float[] stereoGains, Object[] parameters);

	void computeStereoGainsC(Object context, float[] stereoGains, Object[] parameters);

	void computeStereoGainsD(Object context, float[] stereoGains, Object[] parameters);

	void computeStereoGainsE(Object context, float[] stereoGains, Object[] parameters);

	void computeStereoGainsF(Object context, float[] stereoGains, Object[] parameters);

	@Override
	default void applyGains(Object owner, float[] gains, Object previous, int unused) {
		// parameters is null here and unused becomes the index, so implementations get a null
		// array on this path; previous is dropped.
		computeStereoGains(owner, gains, null, unused);
	}
}
