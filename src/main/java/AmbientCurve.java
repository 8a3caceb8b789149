/**
 * The curve SpellEffectManager hands the ambient voices (LogLevel.AMBIENT). An ambient sound is
 * heard alike in both ears: fully within its minimum distance of the player, fading linearly to
 * nothing at its maximum distance. It also holds the archive cache the scene's entities are set
 * up with.
 */
public class AmbientCurve implements EffectCurve, AudioListener {
	static ArchiveCache archiveCache;

	SpellEffectManager manager;

	AmbientCurve(SpellEffectManager manager) {
		this.manager = manager;
	}

	/**
	 * The channel playing the voice asks for its gains: with min 100 and max 500, a distance of
	 * 300 gives 1 - 200 / 400 = 0.5 in both.
	 */
	@Override
	public void applyGains(Object owner, float[] gains, Object previous, int unused) {
		MoveContext voice = (MoveContext) owner;
		Position offset = Position.relativeTo(voice.getPosition(0), manager.getCameraOffset(0));
		float distance = offset.getDistance();
		// Released once the distance is read, so offset must not be used after this line.
		offset.release();
		float minDistance = voice.getMinDistance(0);
		float maxDistance = voice.getMaxDistance(0);
		float gain;
		// The min check comes first, so a sound within min is at full gain. The division below is
		// reached only when distance lies strictly between the two, so max is then above min and
		// never equal to it.
		if (distance <= minDistance) {
			gain = 1.0F;
		} else if (distance >= maxDistance) {
			gain = 0.0F;
		} else {
			gain = 1.0F - (distance - minDistance) / (maxDistance - minDistance);
		}
		// Both ears get the same gain; previous is not consulted.
		gains[0] = gain;
		gains[1] = gain;
	}
}
