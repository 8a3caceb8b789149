/**
 * Particle definition as ParticleSettings and SceneGrid use it.
 */
public interface ParticleDefinition {

	int getBoneIndex(int arg0, int arg1);

	/**
	 * Opacity, size and bone-weight members return float; the rest return int or a Position.
	 */
	float getBoneWeight(int arg0, byte arg1);

	int getColour(byte arg0);

	int getLoadTime(int arg0);

	float getOpacityEnd(int arg0);

	float getOpacityStart(int arg0);

	float getOpacity(byte arg0);

	int getOverlayId(int arg0);

	int getOverlayOffsetX(int arg0);

	int getOverlayOffsetY(short arg0);

	int getOverlayOffsetZ(int arg0);

	/**
	 * Returns a Position object, the only member here that does not return a number.
	 */
	Position getPosition(int arg0);

	int getRotation(int arg0);

	float getSizeX(short arg0);

	float getSizeY(int arg0);

	float getSizeZ(byte arg0);

	int getTextureId(byte arg0);

	int getTint(int arg0);

	int getTransitionDuration(int arg0);
}
