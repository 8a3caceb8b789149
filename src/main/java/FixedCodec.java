/**
 * The camera looks in a fixed direction: an orientation that is set (the free camera turns it)
 * or decoded. The look point is one unit ahead of the camera.
 */
public class FixedCodec extends BufferCodec implements LookMode {
	Quaternion orientation = new Quaternion();

	FixedCodec(Client client) {
		super(client);
	}

	/**
	 * Always ready, since the orientation has a value from construction and nothing loads first.
	 */
	@Override
	public boolean isReady(int unused) {
		return true;
	}

	@Override
	public Position getPosition(int unused) {
		// Null until a renderer exists and has a position.
		if (null == client.renderer || !client.renderer.isVisible(0)) return null;
		Position ahead = Position.create(0.0F, 0.0F, 1.0F);
		// With a zero rotation and the eye at (10, 5, 3), the look point is (10, 5, 4).
		ahead.rotate(orientation);
		ahead.y *= -1.0F;
		Position eye = client.renderer.getPositionAt(0);
		ahead.add(eye);
		// Only the eye copy is released; the returned point goes back to the caller.
		eye.release();
		return ahead;
	}

	@Override
	public void update(float deltaTime, byte unused) {
	}

	/** Reads the orientation as yaw, pitch and roll in radians. */
	@Override
	public void decode(Buffer buffer, int unused) {
		orientation.setEulerAngles(buffer.readFloat(0), buffer.readFloat(0), buffer.readFloat(0));
	}

	@Override
	public Quaternion getOrientation(int unused) {
		// Hands back a copy so that callers can release it without touching the stored
		// orientation.
		Quaternion copy = Quaternion.create();
		copy.set(orientation);
		return copy;
	}

	@Override
	public void setOrientation(Quaternion orientation, int unused) {
		this.orientation.set(orientation);
	}
}
