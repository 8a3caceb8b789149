/**
 * Looks at an entity, turning after it smoothly: each step covers the part
 * 1 - e^(-dt / smoothing) of the gap, smoothing being the client's time constant in seconds.
 */
public class SmoothFollowCodec extends AttachedCodec {

	SmoothFollowCodec(Client client) {
		super(client);
	}

	@Override
	void step(float deltaTime, Position goal) {
		// This snaps when look is still unset (NaN) or smoothing is not positive. A negative
		// smoothing would give a factor above 1 and overshoot. For example, dt 0.1 with smoothing
		// 0.1 covers 1 - e^-1, about 63%, of the gap.
		if (Float.isNaN(look.x) || client.smoothing <= 0.0F) look.set(goal);
		else look.lerp(goal, 1.0F - (float) Math.exp(-deltaTime / client.smoothing));
	}
}
