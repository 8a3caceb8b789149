/**
 * A point light as the terrain lighting reads it: position, reach, colour and intensity.
 */
public interface LightSource {

	int getPositionX(int unused);

	int getPositionY(int unused);

	int getPositionZ(int unused);

	/**
	 * The reach is read in two forms, scaled and raw.
	 */
	int getSizeScaledIndexed(int unused);

	int getRawSize(int unused);

	float getValue(int unused);
}
