/**
 * The drawn state of a particle, as Particle writes it and ParticleRenderer2 reads it: position in
 * fixed point with 12 fractional bits, colour (ARGB), size (angle, 12 fractional bits), rotation
 * and its speed, and whether it fades out. It stands in its system's particle list (ActiveSession's
 * links) and in the frame's draw list (ListNode's links).
 */
public abstract class ParticleBase extends ListNode {
	/**
	 * With 12 fractional bits, 4096 is one unit, so a posX of 6144 is 1.5.
	 */
	int posX;
	int posY;
	int posZ;
	int primaryColour;
	/**
	 * angle uses the same scale, so 4096 is a size of 1.0.
	 */
	int angle;
	short rotation;
	int angleSpeed;
	boolean fade;

	/** Leaves the system's particle list. */
	void unlink(int unused) {
		release(unused);
	}

	/** Leaves the draw list. */
	void unlinkSecondary(byte unused) {
		unlinkQuietly(unused);
	}
}
