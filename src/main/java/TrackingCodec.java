/**
 * The camera looks at a point that is decoded, reached through the client's motion mode
 * (Client.drawViewAlt with the alternate limits). look is where it looks now, NaN until the
 * first step, which then lands on the target at once.
 */
public class TrackingCodec extends BufferCodec implements LookSource {
	Position look = new Position(Float.NaN, Float.NaN, Float.NaN);
	Position target = new Position(Float.NaN, Float.NaN, Float.NaN);
	Position velocity = new Position();

	TrackingCodec(Client client) {
		super(client);
	}

	/** The point to look toward this step; null leaves the look where it is. */
	Position getGoal() {
		// NaN in target.x means no target has been decoded yet.
		return Float.isNaN(target.x) ? null : target;
	}

	void step(float deltaTime, Position goal) {
		solve(deltaTime, goal);
	}

	/** One step toward goal through the client's motion mode. */
	void solve(float deltaTime, Position goal) {
		Quaternion orientation = getOrientation(0);
		client.drawViewAlt(true, deltaTime, look, orientation, goal, velocity);
		// Released as soon as the step is done, so it is not kept past this call.
		orientation.release();
	}

	@Override
	public boolean isReady(int unused) {
		return !Float.isNaN(look.x);
	}

	@Override
	public Position getPosition(int unused) {
		// null until the first step has set look.
		return isReady(0) ? Position.copy(look) : null;
	}

	@Override
	public void update(float deltaTime, byte unused) {
		Position goal = getGoal();
		if (null != goal) step(deltaTime, goal);
	}

	/** Reads the target point as three floats. */
	@Override
	public void decode(Buffer buffer, int unused) {
		target.decode(buffer);
	}

	@Override
	public Quaternion getOrientation(int unused) {
		return lookAt(isReady(0) ? look : null);
	}

	@Override
	public Position getTarget(int unused) {
		// Returns the look field itself, NaN until the first step, where getPosition gives null.
		return look;
	}
}
