/**
 * Gives an alpha value.
 */
public interface AlphaProvider extends SoundTarget {

	float getAlpha();

	float getAlphaAt(int index);

	float getAlphaScaled();

	/**
	 * As a sound target, the current value is the alpha at the index passed in.
	 */
	@Override
	default float currentValue(int unused) {
		return getAlphaAt(unused);
	}
}
