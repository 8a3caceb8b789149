/**
 * The rotation of a Transform, a unit quaternion; a new one is the identity.
 */
public class Rotation {
	public float x;
	public float y;
	public float z;
	public float w = 1.0F;

	/**
	 * A unit quaternion's inverse is its conjugate.
	 */
	public void invert() {
		// w keeps its value. For a quaternion that is not unit length this gives the conjugate,
		// not the inverse.
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
	}

	/**
	 * Follows this rotation with other: this becomes other * this.
	 */
	public void multiply(Rotation other) {
		// All four results are computed before any field changes, since each reads the old x, y, z
		// and w. This also lets other be this.
		float nx = other.w * this.x + other.x * this.w + other.y * this.z - other.z * this.y;
		float ny = other.w * this.y - other.x * this.z + other.y * this.w + other.z * this.x;
		float nz = other.w * this.z + other.x * this.y - other.y * this.x + other.z * this.w;
		float nw = other.w * this.w - other.x * this.x - other.y * this.y - other.z * this.z;
		this.x = nx;
		this.y = ny;
		this.z = nz;
		this.w = nw;
	}

	/** Takes the rotation of quaternion. */
	public void copyRotation(Quaternion quaternion) {
		this.x = quaternion.x;
		this.y = quaternion.y;
		this.z = quaternion.z;
		this.w = quaternion.w;
	}

	/**
	 * Copies the values, so later changes to other do not reach this.
	 */
	public void set(Rotation other) {
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
		this.w = other.w;
	}

	@Override
	public String toString() {
		// The identity, for example, prints 0.0,0.0,0.0,1.0.
		return this.x + "," + this.y + "," + this.z + "," + this.w;
	}
}
