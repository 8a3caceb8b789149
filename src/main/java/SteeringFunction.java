/**
 * Computes a steering force for a moving object into out, given the other objects it reacts to.
 */
public interface SteeringFunction extends EffectCurve, AudioListener {

	void computeSteering(Object object, float[] out, Object[] objects);

	void computeSteeringIndexed(Object object, float[] out, Object[] objects, int unused);

	void computeSteeringAlt(Object object, float[] out, Object[] objects);

	void computeSteeringBand(Object object, float[] out, Object[] objects);

	void computeSteeringWide(Object object, float[] out, Object[] objects);

	void computeSteeringNarrow(Object object, float[] out, Object[] objects);

	/**
	 * The channel playing a voice asks the curve for the voice's gains.
	 */
	@Override
	default void applyGains(Object owner, float[] gains, Object previous, int unused) {
		// As a curve it steers into the gains array itself: owner is the moving object, no other
		// objects are passed, and previous is dropped.
		computeSteering(owner, gains, null);
	}
}
