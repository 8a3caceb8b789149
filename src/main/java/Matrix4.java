/**
 * An affine transform: a 3x3 part (rotation and scale) and a translation. A point p goes to
 * M p + t. rotate, translate, scale and multiply append: the new step is applied after what the
 * matrix already does.
 */
public class Matrix4 extends Matrix {

	/**
	 * Both start as identity but are public and mutable; changing either changes it for every
	 * user.
	 */
	public static final Matrix4 IDENTITY = new Matrix4();
	public static final Matrix4 defaultMatrix = new Matrix4();

	/**
	 * A new matrix is the identity: diagonal 1, everything else 0.
	 */
	public float m00 = 1.0F, m01, m02;
	public float m10, m11 = 1.0F, m12;
	public float m20, m21, m22 = 1.0F;
	public float tx, ty, tz;

	public Matrix4() {
	}

	public Matrix4(Matrix4 other) {
		copyFrom(other);
	}

	public final void setIdentity() {
		m00 = 1.0F; m01 = 0.0F; m02 = 0.0F;
		m10 = 0.0F; m11 = 1.0F; m12 = 0.0F;
		m20 = 0.0F; m21 = 0.0F; m22 = 1.0F;
		tx = 0.0F; ty = 0.0F; tz = 0.0F;
	}

	public final void copyFrom(Matrix4 other) {
		m00 = other.m00; m01 = other.m01; m02 = other.m02;
		m10 = other.m10; m11 = other.m11; m12 = other.m12;
		m20 = other.m20; m21 = other.m21; m22 = other.m22;
		tx = other.tx; ty = other.ty; tz = other.tz;
	}

	/**
	 * The same copy, in the form the hardware toolkit calls it.
	 */
	public final void set(Matrix4 other) {
		copyFrom(other);
	}

	public final void copy(Matrix4 other) {
		copyFrom(other);
	}

	/**
	 * Sets the 3x3 part row by row and clears the translation.
	 */
	public final void set(float a00, float a01, float a02, float a10, float a11, float a12, float a20, float a21, float a22) {
		m00 = a00; m01 = a01; m02 = a02;
		m10 = a10; m11 = a11; m12 = a12;
		m20 = a20; m21 = a21; m22 = a22;
		tx = 0.0F; ty = 0.0F; tz = 0.0F;
	}

	/**
	 * The matrix of the transform's rotation (a unit quaternion) and translation.
	 */
	public final void updateFrom(Transform transform) {
		Rotation r = transform.rotation;
		// The formula holds only for a unit quaternion; r is not normalised here.
		float x = r.x, y = r.y, z = r.z, w = r.w;
		m00 = 1.0F - 2.0F * (y * y + z * z);
		m01 = 2.0F * (x * y - z * w);
		m02 = 2.0F * (x * z + y * w);
		m10 = 2.0F * (x * y + z * w);
		m11 = 1.0F - 2.0F * (x * x + z * z);
		m12 = 2.0F * (y * z - x * w);
		m20 = 2.0F * (x * z - y * w);
		m21 = 2.0F * (y * z + x * w);
		m22 = 1.0F - 2.0F * (x * x + y * y);
		tx = transform.translation.x;
		ty = transform.translation.y;
		tz = transform.translation.z;
	}

	/**
	 * A rotation by angle radians about the axis (x, y, z), with no translation.
	 */
	public final void setRotation(float x, float y, float z, float angle) {
		// The axis must be unit length; it is not normalised. Example: axis (0, 0, 1) and angle
		// pi/2 send (1, 0, 0) to (0, 1, 0).
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		float t = 1.0F - c;
		m00 = t * x * x + c; m01 = t * x * y - s * z; m02 = t * x * z + s * y;
		m10 = t * x * y + s * z; m11 = t * y * y + c; m12 = t * y * z - s * x;
		m20 = t * x * z - s * y; m21 = t * y * z + s * x; m22 = t * z * z + c;
		tx = 0.0F; ty = 0.0F; tz = 0.0F;
	}

	public final void setScale(float x, float y, float z) {
		// Replaces the whole transform; scale appends a scale instead.
		setIdentity();
		m00 = x;
		m11 = y;
		m22 = z;
	}

	/** The translation to x, y, z (ClientHelper places its benchmark camera and models so). */
	public final void set(float x, float y, float z) {
		setTranslation(x, y, z);
	}

	public final void setTranslation(float x, float y, float z) {
		// Resets the 3x3 part as well; translate keeps it.
		setIdentity();
		tx = x;
		ty = y;
		tz = z;
	}

	public final void rotate(float x, float y, float z, float angle) {
		// A fresh step each call; appended, so the rotation is about the origin after the current
		// transform.
		Matrix4 step = new Matrix4();
		step.setRotation(x, y, z, angle);
		multiply(step);
	}

	public final void translate(float x, float y, float z) {
		// Appending a translation leaves the 3x3 part unchanged and only moves t.
		tx += x;
		ty += y;
		tz += z;
	}

	public final void translate(int x, int y, int z) {
		translate((float) x, (float) y, (float) z);
	}

	public final void scale(float x, float y, float z) {
		// The translation is scaled too, since the scale comes after the current transform.
		m00 *= x; m01 *= x; m02 *= x; tx *= x;
		m10 *= y; m11 *= y; m12 *= y; ty *= y;
		m20 *= z; m21 *= z; m22 *= z; tz *= z;
	}

	/**
	 * Sets this to first followed by second, as Matrix42.multiply(first, second) does.
	 */
	public final void multiply(Matrix4 first, Matrix4 second) {
		// Copied because copyFrom(first) would overwrite second when it is this; first may be this
		// as is.
		if (second == this) {
			Matrix4 copy = new Matrix4();
			copy.copyFrom(second);
			second = copy;
		}
		copyFrom(first);
		multiply(second);
	}

	/**
	 * Appends other: the result applies this matrix first, then other.
	 */
	public final void multiply(Matrix4 other) {
		// Every result goes to a local before any field is written, so other may be this.
		float a00 = other.m00 * m00 + other.m01 * m10 + other.m02 * m20;
		float a01 = other.m00 * m01 + other.m01 * m11 + other.m02 * m21;
		float a02 = other.m00 * m02 + other.m01 * m12 + other.m02 * m22;
		float a10 = other.m10 * m00 + other.m11 * m10 + other.m12 * m20;
		float a11 = other.m10 * m01 + other.m11 * m11 + other.m12 * m21;
		float a12 = other.m10 * m02 + other.m11 * m12 + other.m12 * m22;
		float a20 = other.m20 * m00 + other.m21 * m10 + other.m22 * m20;
		float a21 = other.m20 * m01 + other.m21 * m11 + other.m22 * m21;
		float a22 = other.m20 * m02 + other.m21 * m12 + other.m22 * m22;
		float b0 = other.m00 * tx + other.m01 * ty + other.m02 * tz + other.tx;
		float b1 = other.m10 * tx + other.m11 * ty + other.m12 * tz + other.ty;
		float b2 = other.m20 * tx + other.m21 * ty + other.m22 * tz + other.tz;
		m00 = a00; m01 = a01; m02 = a02;
		m10 = a10; m11 = a11; m12 = a12;
		m20 = a20; m21 = a21; m22 = a22;
		tx = b0; ty = b1; tz = b2;
	}

	public final void invert() {
		float c00 = m11 * m22 - m12 * m21;
		float c01 = m02 * m21 - m01 * m22;
		float c02 = m01 * m12 - m02 * m11;
		float c10 = m12 * m20 - m10 * m22;
		float c11 = m00 * m22 - m02 * m20;
		float c12 = m02 * m10 - m00 * m12;
		float c20 = m10 * m21 - m11 * m20;
		float c21 = m01 * m20 - m00 * m21;
		float c22 = m00 * m11 - m01 * m10;
		float det = m00 * c00 + m01 * c10 + m02 * c20;
		// A singular 3x3 part (det 0) gives infinite or NaN entries.
		float inv = 1.0F / det;
		m00 = c00 * inv; m01 = c01 * inv; m02 = c02 * inv;
		m10 = c10 * inv; m11 = c11 * inv; m12 = c12 * inv;
		m20 = c20 * inv; m21 = c21 * inv; m22 = c22 * inv;
		float x = tx, y = ty, z = tz;
		// Reads the new inverse part: the inverse translation is -(M^-1 t).
		tx = -(m00 * x + m01 * y + m02 * z);
		ty = -(m10 * x + m11 * y + m12 * z);
		tz = -(m20 * x + m21 * y + m22 * z);
	}

	/**
	 * Maps the point v[0..2] in place, translation included.
	 */
	public final void transformVector(float[] v) {
		float x = v[0], y = v[1], z = v[2];
		v[0] = m00 * x + m01 * y + m02 * z + tx;
		v[1] = m10 * x + m11 * y + m12 * z + ty;
		v[2] = m20 * x + m21 * y + m22 * z + tz;
	}

	/**
	 * Maps the direction v[0..2] in place: the 3x3 part only.
	 */
	public final void transformDirection(float[] v) {
		float x = v[0], y = v[1], z = v[2];
		v[0] = m00 * x + m01 * y + m02 * z;
		v[1] = m10 * x + m11 * y + m12 * z;
		v[2] = m20 * x + m21 * y + m22 * z;
	}

	/** out = the point (x, y, z) mapped, translation included. */
	public final void transformPoint(float x, float y, float z, float[] out) {
		out[0] = x;
		out[1] = y;
		out[2] = z;
		transformVector(out);
	}

	/** out = the point whose image is (x, y, z): the inverse mapping. */
	public final void untransformPoint(float x, float y, float z, float[] out) {
		// Inverts a copy, so this matrix is unchanged; the inverse is recomputed on every call.
		Matrix4 inverse = new Matrix4(this);
		inverse.invert();
		inverse.transformPoint(x, y, z, out);
	}
}
