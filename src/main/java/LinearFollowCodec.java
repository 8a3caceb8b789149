/**
 * Looks at an entity, the look point moving straight toward it by at most speed * dt world
 * units a step. The speed (units a second) is read after the entity and offset.
 */
public class LinearFollowCodec extends AttachedCodec {
	float speed;

	LinearFollowCodec(Client client) {
		super(client);
	}

	@Override
	void step(float deltaTime, Position goal) {
		Position gap = Position.subtract(goal, look);
		float distance = gap.length();
		// A NaN distance, or a step that reaches the goal, puts look on the goal, so it never
		// overshoots. With speed 10 and dt 0.5, any gap under 5 snaps.
		if (Float.isNaN(distance) || distance <= speed * deltaTime) look.set(goal);
		else look.addScaled(gap, speed * deltaTime / distance);
		// Released after its last use; gap must not be read after this.
		gap.release();
	}

	@Override
	public void decode(Buffer buffer, int unused) {
		super.decode(buffer, unused);
		// Read after the superclass fields, in the order of the record.
		speed = buffer.readFloat(0);
	}
}
