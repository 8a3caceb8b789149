/**
 * A camera effect of kind ModeType.typeB (EffectFactory.createSpotAnimation, from a camera
 * update's effect entries): a zoom. It magnifies the view (the projection's x and y scale) by a
 * factor that moves from 1 (no zoom) towards the entry's target at the entry's rate (the share of
 * the remaining gap closed per second, at most all of it in one step).
 * No source shows what the effect kinds do or what their entries hold: the effect and the entry's
 * layout (target factor, then rate, as floats) are this client's choice (see TypeASpotAnimation).
 */
public class TypeBSpotAnimation extends SubObject {
	float factor = 1.0F;
	float target = 1.0F;
	float rate;

	TypeBSpotAnimation(int id, Buffer buffer) {
		this.id = id * 985069361;
		decode(buffer, 0);
	}

	@Override
	public void update(float deltaTime, int unused) {
		float step = rate * deltaTime;
		// The cap keeps a long frame from passing the target: rate 2 over 0.75 s would be 1.5.
		if (step > 1.0F) step = 1.0F;
		// Factor 1, target 2, rate 0.5 and a 0.1 s step give 1 + 1 × 0.05 = 1.05.
		factor += (target - factor) * step;
	}

	@Override
	public void apply(TerrainSample terrain, Matrix4 view, Matrix42 projection, int unused) {
		// Scaling values 0 and 5 by the same factor keeps the aspect.
		projection.values[0] *= factor;
		projection.values[5] *= factor;
	}

	@Override
	public void decode(Buffer buffer, int unused) {
		// factor is left alone, so a new target is reached from the current zoom.
		target = buffer.readFloat(0);
		rate = buffer.readFloat(0);
	}
}
