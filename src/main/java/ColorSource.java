/**
 * Gives the three colour channels.
 */
public interface ColorSource extends SoundTarget {

	float getGreen(int dummy);

	float getBlue();

	float getRed();
}
