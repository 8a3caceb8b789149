/**
 * Gives the three colour channels.
 */
public interface ColorSource extends SoundTarget {

	float getGreen(int dummy);

	float getBlue();

	float getRed();

	/** The three channels read one setting; the gain tree takes it. */
	@Override
	default float currentValue(int unused) {
		// Only green is read, so getRed and getBlue never affect this value.
		return getGreen(unused);
	}
}
