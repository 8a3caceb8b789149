/**
 * A rotation as a unit quaternion (x, y, z, w). Products apply the right-hand rotation first in
 * the left-hand frame, so q.multiply(d) turns by d about q's own axes. Released quaternions go
 * to a pool that obtain and the other factories take from.
 */
public class Quaternion {
	/**
	 * Starts empty and grows on release, up to POOL_LIMIT slots.
	 */
	static Quaternion[] pool = new Quaternion[0];
	static int poolSize;
	static final int POOL_LIMIT = 64;

	public float x;
	public float y;
	public float z;
	public float w;

	/** The identity rotation. */
	public Quaternion() {
		// x, y and z start at 0 as Java's defaults.
		w = 1.0F;
	}

	/** The rotation by yaw about y, then pitch about x, then roll about z, in radians. */
	public Quaternion(float yaw, float pitch, float roll) {
		setEulerAngles(yaw, pitch, roll);
	}

	/** An identity quaternion, from the pool where it has one. */
	public static Quaternion create() {
		// The pool is shared across threads, so it is only touched under the class lock.
		synchronized (Quaternion.class) {
			if (poolSize > 0) {
				Quaternion q = pool[--poolSize];
				// Clearing the slot keeps the pool from holding a quaternion it has handed out.
				pool[poolSize] = null;
				// Reset so a caller always gets the identity, whatever state it was released in.
				q.setIdentity();
				return q;
			}
		}
		// Made outside the lock, since a new quaternion touches no shared state.
		return new Quaternion();
	}

	public static Quaternion identity() {
		return create();
	}

	public static Quaternion obtain() {
		return create();
	}

	public static Quaternion obtainIdentity() {
		return create();
	}

	/** Gives this quaternion back to the pool; it must not be used afterwards. */
	public void release() {
		synchronized (Quaternion.class) {
			// Past POOL_LIMIT a released quaternion is simply dropped.
			if (poolSize < POOL_LIMIT) {
				if (poolSize == pool.length) {
					// Sizes go 0, 8, 24, 56, then 64, where 120 is capped at POOL_LIMIT.
					Quaternion[] grown = new Quaternion[Math.min(POOL_LIMIT, pool.length * 2 + 8)];
					System.arraycopy(pool, 0, grown, 0, pool.length);
					pool = grown;
				}
				// Release each quaternion only once: the pool does not check, and a second release
				// would hand one object to two later callers.
				pool[poolSize++] = this;
			}
		}
	}

	public void setIdentity() {
		x = 0.0F;
		y = 0.0F;
		z = 0.0F;
		w = 1.0F;
	}

	public void set(Quaternion q) {
		x = q.x;
		y = q.y;
		z = q.z;
		w = q.w;
	}

	/** The rotation by angle radians about the axis (ax, ay, az), which need not be unit. */
	public void setRotation(float ax, float ay, float az, float angle) {
		float length = (float) Math.sqrt(ax * ax + ay * ay + az * az);
		// A zero axis has no direction, so it gives no rotation instead of dividing by zero.
		if (length == 0.0F) {
			setIdentity();
			return;
		}
		// Dividing by length makes the axis unit length in the same step: axis (0, 0, 2) with
		// angle PI gives s = 0.5, so z = 1 and w = 0.
		float s = (float) Math.sin(angle * 0.5F) / length;
		x = ax * s;
		y = ay * s;
		z = az * s;
		w = (float) Math.cos(angle * 0.5F);
	}

	public void setAxisAngle(float ax, float ay, float az, float angle) {
		setRotation(ax, ay, az, angle);
	}

	/** The rotation by angle radians about axis. */
	public void setRotationAround(Position axis, float angle) {
		setRotation(axis.x, axis.y, axis.z, angle);
	}

	public void setRotationAbout(Position axis, float angle) {
		setRotation(axis.x, axis.y, axis.z, angle);
	}

	public void fromAxisAngle(Position axis, float angle) {
		setRotation(axis.x, axis.y, axis.z, angle);
	}

	/** The rotation by yaw about y, then pitch about x, then roll about z, in radians. */
	public void setEulerAngles(float yaw, float pitch, float roll) {
		// A quaternion turns by twice its half-angle, so each angle is halved.
		float cy = (float) Math.cos(yaw * 0.5F);
		float sy = (float) Math.sin(yaw * 0.5F);
		float cp = (float) Math.cos(pitch * 0.5F);
		float sp = (float) Math.sin(pitch * 0.5F);
		float cr = (float) Math.cos(roll * 0.5F);
		float sr = (float) Math.sin(roll * 0.5F);
		// yaw(y) * pitch(x) * roll(z)
		w = cy * cp * cr + sy * sp * sr;
		x = cy * sp * cr + sy * cp * sr;
		y = sy * cp * cr - cy * sp * sr;
		z = cy * cp * sr - sy * sp * cr;
	}

	/** Sets this to this * q. */
	public void multiply(Quaternion q) {
		// All four products are worked out before any field is written, so q may be this object
		// itself.
		float nx = w * q.x + x * q.w + y * q.z - z * q.y;
		float ny = w * q.y - x * q.z + y * q.w + z * q.x;
		float nz = w * q.z + x * q.y - y * q.x + z * q.w;
		float nw = w * q.w - x * q.x - y * q.y - z * q.z;
		x = nx;
		y = ny;
		z = nz;
		w = nw;
	}

	/** Scales this to unit length; a zero quaternion becomes the identity. */
	public void normalize() {
		// A zero quaternion cannot be scaled, so it becomes the identity.
		float length = (float) Math.sqrt(x * x + y * y + z * z + w * w);
		if (length == 0.0F) {
			setIdentity();
			return;
		}
		x /= length;
		y /= length;
		z /= length;
		w /= length;
	}

	/** Sets this to its inverse, the opposite rotation. */
	public void invert() {
		// The inverse is the conjugate over the squared norm; for a unit quaternion this is just
		// the conjugate. With (0, 0, 0, 2), w becomes 0.5.
		float norm = x * x + y * y + z * z + w * w;
		if (norm == 0.0F)
			return;
		x = -x / norm;
		y = -y / norm;
		z = -z / norm;
		w = w / norm;
	}

	public String toString() {
		// Gives the values in x, y, z, w order, joined by commas.
		return x + "," + y + "," + z + "," + w;
	}
}
