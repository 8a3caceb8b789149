/**
 * The data type of a texture's or buffer's components. Several names stand for one type, as the
 * renderers name them; NEAREST, LINEAR and TRILINEAR are the byte, half-float and float colour
 * targets picked by quality level. id, byteSize and componentBytes are stored scaled.
 */
public class TextureFilter {

	/**
	 * The arguments are an id and a size in bytes per component: HALF_FLOAT is id 1 with 2 bytes.
	 */
	public static final TextureFilter UNSIGNED_BYTE = new TextureFilter(0, 1);
	public static final TextureFilter HALF_FLOAT = new TextureFilter(1, 2);
	public static final TextureFilter bits16 = new TextureFilter(2, 2);
	public static final TextureFilter bits32 = new TextureFilter(3, 4);
	public static final TextureFilter FLOAT = new TextureFilter(4, 4);

	/**
	 * These aliases share the objects above, so == holds between names, for example NEAREST ==
	 * DEFAULT.
	 */
	public static final TextureFilter DEFAULT = UNSIGNED_BYTE;
	public static final TextureFilter DEFAULT_FILTER = UNSIGNED_BYTE;
	public static final TextureFilter BYTE = UNSIGNED_BYTE;
	public static final TextureFilter SECONDARY = UNSIGNED_BYTE;
	public static final TextureFilter NEAREST = UNSIGNED_BYTE;
	public static final TextureFilter LINEAR = HALF_FLOAT;
	public static final TextureFilter TRILINEAR = FLOAT;
	public static final TextureFilter PRIMARY = FLOAT;

	static int count;
	static int targetTileX;

	public int id;
	public int byteSize;
	public int componentBytes;
	public int stride;

	TextureFilter(int id, int bytes) {
		// byteSize, componentBytes and stride all hold the same scaled byte count.
		this.id = id * 2092668163;
		this.byteSize = bytes * -299847011;
		this.componentBytes = bytes * -299847011;
		this.stride = bytes * -299847011;
	}

	/**
	 * The camera's FILTERED motion (Client.drawView): the same per-axis stepping as
	 * ConstantKind.resolveVelocityConstraint, but along the axes of rotation instead of the world
	 * axes, so the limits apply across, up and along the view. dest and vel are updated in place.
	 */
	static void apply(float dt, Position dest, Quaternion rotation, Position target, Position vel, Position frequency, Position maxVel, int maxTime, float maxDeltaThresh, float restThresh, float velClamp, int unused) {
		// The copies are rotated by the inverse so the step works in the rotation's frame; target
		// itself is never changed.
		Quaternion inverse = Quaternion.create();
		inverse.set(rotation);
		inverse.invert();
		Position localDest = Position.copy(dest);
		Position localTarget = Position.copy(target);
		Position localVel = Position.copy(vel);
		localDest.rotate(inverse);
		localTarget.rotate(inverse);
		localVel.rotate(inverse);
		// frequency and maxVel are passed unrotated, since their limits already apply per view
		// axis.
		ConstantKind.resolveVelocityConstraint(dt, localDest, localTarget, localVel, frequency, maxVel, maxTime, maxDeltaThresh, restThresh, velClamp, (byte) 0);
		// Only dest and the velocity are turned back to world axes; the target copy is dropped.
		localDest.rotate(rotation);
		localVel.rotate(rotation);
		dest.set(localDest);
		vel.set(localVel);
		// Every create or copy above is paired with a release here.
		localDest.release();
		localTarget.release();
		localVel.release();
		inverse.release();
	}

	/**
	 * The developer console's directlogin: a credential login on the lobby connection.
	 */
	static void directLogin(String user, String password, int unused) {
		// Passes the credentials on unchanged.
		RandomKeys.loginWithCredentials(user, password);
	}
}
