/**
 * A camera effect of kind ModeType.typeA (EffectFactory.createSpotAnimation, from a camera
 * update's effect entries): a shake of the view. Each frame it moves the view along its own axes
 * by amplitude times a sine of the time since it was made, frequency times a second.
 * No source shows what the effect kinds do or what their entries hold: which kind acts on the view
 * (this one) and which on the projection (TypeBSpotAnimation), the effect itself and the entry's
 * layout (the amplitude as three floats, in world units, then the frequency as a float) are this
 * client's choice, in the float form the camera's other fields are sent in.
 */
public class TypeASpotAnimation extends SubObject {
	Position amplitude = new Position();
	float frequency;
	/** Seconds since the effect was made. */
	float time;

	TypeASpotAnimation(int id, Buffer buffer) {
		this.id = id * 985069361;
		decode(buffer, 0);
	}

	@Override
	public void update(float deltaTime, int unused) {
		// time only grows and decode leaves it, so a changed shake keeps its phase.
		time += deltaTime;
	}

	@Override
	public void apply(TerrainSample terrain, Matrix4 view, Matrix42 projection, int unused) {
		// Frequency 2 at 0.125 s gives sin(π/2) = 1, the full amplitude.
		float wave = (float) Math.sin(2.0 * Math.PI * frequency * time);
		view.translate(amplitude.x * wave, amplitude.y * wave, amplitude.z * wave);
	}

	/** A later entry for the same id changes the shake; it goes on from where it is. */
	@Override
	public void decode(Buffer buffer, int unused) {
		amplitude.decode(buffer);
		frequency = buffer.readFloat(0);
	}
}
