/**
 * Looks at an entity through the client's motion mode (Client.drawViewAlt with the alternate
 * limits), which accelerates the look point toward it and brakes before it.
 */
public class DampedFollowCodec extends AttachedCodec {

	DampedFollowCodec(Client client) {
		super(client);
	}

	@Override
	void step(float deltaTime, Position goal) {
		// All motion comes from the parent's solve with this goal.
		solve(deltaTime, goal);
	}
}
