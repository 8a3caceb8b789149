/**
 * A point light of the scene as the toolkits light it: position, colour, intensity and range.
 */
public interface PointLight extends LightSource {

	int getColour(int unused);

	float getIntensity(int unused);

	int getRange(int unused);

	/**
	 * The position comes as three separate int coordinates, not as a Position.
	 */
	int getX(int unused);

	int getY(int unused);

	int getZ(int unused);
}
