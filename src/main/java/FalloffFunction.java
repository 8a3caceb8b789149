/**
 * Computes a falloff for a source object into out, given the other objects it acts on.
 */
public interface FalloffFunction extends EffectCurve {

	/**
	 * Results reach the caller only through out, which the caller supplies; none of these return a
	 * value.
	 */
	void computeRectFalloff(Object source, float[] out, Object[] args);

	void computeRectFalloffIndexed(Object source, float[] out, Object[] args, int unused);

	void computeRectFalloffB(Object source, float[] out, Object[] args);

	void computeRectFalloffC(Object source, float[] out, Object[] args);

	void computeRectFalloffD(Object source, float[] out, Object[] args);

	void computeRectFalloffE(Object source, float[] out, Object[] args);
}
