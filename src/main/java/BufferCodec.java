/**
 * The camera's look controller (Client.controller): where the camera looks and how it turns.
 * Subclasses keep a look point or an orientation and step it in update; apply writes the view
 * transform for the position the client's renderer (MotionPath) reports. Positions are world
 * units with y up; the scene and its view have y down, so y changes sign between the two.
 */
public abstract class BufferCodec {
	Client client;

	BufferCodec(Client client) {
		this.client = client;
	}

	/** The kinds of a var config's own opcodes (TextConfigReader), found by id. */
	static IndexedEntry[] getCodec(int unused) {
		return SlotKind.allKinds();
	}

	/**
	 * Puts the saved toolkit (component25) into use when it is not the one in use, as the graphics
	 * presets do after they write it.
	 */
	static void reload(int unused) {
		// The saved toolkit is reapplied only when it differs from the one in use, so an unchanged
		// preset switches nothing.
		int toolkit = GameState.settings.component25.getLevelC(0);
		if (GameState.settings.derivedComponent25.getLevelC(0) != toolkit)
			ScreenModeSetter.applyStateChange(toolkit, false, 0);
	}

	public abstract boolean isReady(int unused);

	/** The look point in world units, or null where the mode keeps none. */
	public abstract Position getPosition(int unused);

	public abstract void update(float deltaTime, byte unused);

	public abstract void decode(Buffer buffer, int unused);

	/** The orientation in scene space: a camera at rest looks along +z. */
	public abstract Quaternion getOrientation(int unused);

	/**
	 * Writes the view transform into matrix: the camera's position relative to baseX and baseZ
	 * (in scene space, y negated), then the inverse of the orientation, then the roll about the
	 * view axis.
	 */
	public void apply(TerrainSample terrain, Matrix4 matrix, int baseX, int baseZ, float roll, byte unused) {
		Position eye = client.renderer.getPositionAt(0);
		// The translation is minus the eye's scene position; scene y is -eye.y, so y goes in
		// unnegated while x and z are negated.
		matrix.setTranslation(-(eye.x - baseX), eye.y, -(eye.z - baseZ));
		// The eye is released once its coordinates are copied and must not be read after this.
		eye.release();
		Quaternion q = getOrientation(0);
		// The inverse turns the camera's orientation into the rotation that brings the world into
		// camera space.
		q.invert();
		Matrix4 rotation = new Matrix4();
		// This is the rotation matrix of q, which is a pure rotation only while q has length 1.
		rotation.set(1.0F - 2.0F * (q.y * q.y + q.z * q.z), 2.0F * (q.x * q.y - q.z * q.w), 2.0F * (q.x * q.z + q.y * q.w),
				2.0F * (q.x * q.y + q.z * q.w), 1.0F - 2.0F * (q.x * q.x + q.z * q.z), 2.0F * (q.y * q.z - q.x * q.w),
				2.0F * (q.x * q.z - q.y * q.w), 2.0F * (q.y * q.z + q.x * q.w), 1.0F - 2.0F * (q.x * q.x + q.y * q.y));
		matrix.multiply(rotation);
		// A zero roll skips the extra turn about -z.
		if (roll != 0.0F) matrix.rotate(0.0F, 0.0F, -1.0F, roll);
		q.release();
	}

	/**
	 * The orientation that looks from the renderer's position at target: yaw about y, then pitch
	 * about x, in scene space. Identity where either point is missing.
	 */
	Quaternion lookAt(Position target) {
		Quaternion q = Quaternion.create();
		if (null == target || Float.isNaN(target.x) || null == client.renderer || !client.renderer.isVisible(0)) return q;
		Position eye = client.renderer.getPositionAt(0);
		float dx = target.x - eye.x;
		// Eye minus target, so that a target 3 units above over a level distance of 4 gives pitch
		// atan2(3, 4), about 0.64 rad.
		float dy = eye.y - target.y;
		float dz = target.z - eye.z;
		eye.release();
		// Yaw is 0 when the target lies straight along +z from the eye.
		q.setEulerAngles((float) Math.atan2(dx, dz), (float) Math.atan2(-dy, Math.sqrt(dx * dx + dz * dz)), 0.0F);
		return q;
	}
}
