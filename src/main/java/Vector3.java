/**
 * The translation of a Transform: a Position that can also be turned by a Rotation, read from a
 * buffer, negated and taken as the difference of two points.
 */
public class Vector3 extends Position {

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		super(x, y, z);
	}

	public Vector3(Position other) {
		super(other);
	}

	/** A new vector at (x, y, z); callers hand it back with release once used. */
	public static Vector3 create(float x, float y, float z) {
		return new Vector3(x, y, z);
	}

	/**
	 * Reads x, y and z as three floats.
	 */
	public static Vector3 read(Buffer buffer) {
		// The order is fixed: x, then y, then z, each a float read from the buffer.
		float x = buffer.readFloat(-1434349637);
		float y = buffer.readFloat(-1434349637);
		float z = buffer.readFloat(-1434349637);
		return new Vector3(x, y, z);
	}

	/**
	 * a minus b, as a new vector.
	 */
	public static Vector3 difference(Vector3 a, Vector3 b) {
		// Neither input is changed.
		return new Vector3(a.x - b.x, a.y - b.y, a.z - b.z);
	}

	/**
	 * a plus b, as a new vector.
	 */
	public static Vector3 sum(Vector3 a, Vector3 b) {
		return new Vector3(a.x + b.x, a.y + b.y, a.z + b.z);
	}

	public static Vector3 copyOf(Position other) {
		return new Vector3(other);
	}

	public void copyPosition(Position position) {
		set(position);
	}

	public void setComponents(float x, float y, float z) {
		set(x, y, z);
	}

	public void negate() {
		// Negates in place, unlike difference and sum, which return new vectors.
		x = -x;
		y = -y;
		z = -z;
	}

	/**
	 * Turns this vector by the unit rotation r, that is r * v * conjugate(r).
	 */
	public void rotate(Rotation r) {
		// t = 2 * (r.xyz cross v), then v' = v + w*t + r.xyz cross t. Example: a quarter turn
		// about z, r = (0, 0, 0.7071, 0.7071), takes (1, 0, 0) to (0, 1, 0).
		float tx = 2.0F * (r.y * z - r.z * y);
		float ty = 2.0F * (r.z * x - r.x * z);
		float tz = 2.0F * (r.x * y - r.y * x);
		float nx = x + r.w * tx + (r.y * tz - r.z * ty);
		float ny = y + r.w * ty + (r.z * tx - r.x * tz);
		float nz = z + r.w * tz + (r.x * ty - r.y * tx);
		// Fields are assigned only after all three are computed, because each uses the old x, y
		// and z.
		x = nx;
		y = ny;
		z = nz;
	}
}
