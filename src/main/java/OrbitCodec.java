/**
 * The camera's look turns about the vertical: yaw grows by yawSpeed radians a second at a fixed
 * pitch. The look point is one unit ahead of the camera.
 */
public class OrbitCodec extends BufferCodec {
	float yaw;
	float pitch;
	float yawSpeed;

	OrbitCodec(Client client) {
		super(client);
	}

	@Override
	public boolean isReady(int unused) {
		// Always ready, since nothing has to be loaded first.
		return true;
	}

	@Override
	public Position getPosition(int unused) {
		// With no renderer, or one that isn't visible, there is no position.
		if (null == client.renderer || !client.renderer.isVisible(0)) return null;
		Quaternion orientation = getOrientation(0);
		Position ahead = Position.create(0.0F, 0.0F, 1.0F);
		ahead.rotate(orientation);
		// y is negated after the rotation, before the eye position is added.
		ahead.y *= -1.0F;
		Position eye = client.renderer.getPositionAt(0);
		ahead.add(eye);
		// The eye and orientation are released once used. The returned point is the caller's.
		eye.release();
		orientation.release();
		return ahead;
	}

	@Override
	public void update(float deltaTime, byte unused) {
		// Wrapped to under one turn. Java's % keeps the sign, so a negative speed keeps yaw in
		// (-2π, 0]. Example: 6.0 + 1.0·0.5 = 6.5 gives 0.217.
		yaw = (float) ((yaw + yawSpeed * deltaTime) % (Math.PI * 2.0));
	}

	/** Reads the yaw, the pitch and the yaw speed as floats, in radians. */
	@Override
	public void decode(Buffer buffer, int unused) {
		yaw = buffer.readFloat(0);
		pitch = buffer.readFloat(0);
		yawSpeed = buffer.readFloat(0);
	}

	@Override
	public Quaternion getOrientation(int unused) {
		Quaternion orientation = Quaternion.create();
		orientation.setEulerAngles(yaw, pitch, 0.0F);
		return orientation;
	}
}
