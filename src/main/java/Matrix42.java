/**
 * A 4x4 matrix in column-major order, as the graphics APIs take it: values[12..14] is the
 * translation. values and elements name the same array. multiply appends: the result applies
 * this matrix first, then the other one.
 */
public class Matrix42 {

	/**
	 * Public and mutable; anything written to it changes it for every user.
	 */
	public static final Matrix42 IDENTITY = new Matrix42();

	public final float[] values = new float[16];
	/**
	 * An alias of values, not a copy: writes through either show in both.
	 */
	public final float[] elements = values;

	public Matrix42() {
		setIdentity();
	}

	public Matrix42(Matrix42 other) {
		copyFrom(other);
	}

	public final void setIdentity() {
		for (int i = 0; i < 16; i++) {
			// i % 5 == 0 picks 0, 5, 10 and 15, the diagonal of a 4x4 array.
			values[i] = (i % 5 == 0) ? 1.0F : 0.0F;
		}
	}

	public final void identity() {
		setIdentity();
	}

	public final void reset() {
		setIdentity();
	}

	public final void copyFrom(Matrix42 other) {
		System.arraycopy(other.values, 0, values, 0, 16);
	}

	public final void copy(Matrix42 other) {
		copyFrom(other);
	}

	public final void load(Matrix42 other) {
		copyFrom(other);
	}

	/**
	 * The 4x4 form of the affine transform.
	 */
	public final void setFrom(Matrix4 m) {
		// Column-major: a Matrix4 row is spread over four columns, so m01 goes to index 4; the
		// last row is 0, 0, 0, 1.
		values[0] = m.m00; values[1] = m.m10; values[2] = m.m20; values[3] = 0.0F;
		values[4] = m.m01; values[5] = m.m11; values[6] = m.m21; values[7] = 0.0F;
		values[8] = m.m02; values[9] = m.m12; values[10] = m.m22; values[11] = 0.0F;
		values[12] = m.tx; values[13] = m.ty; values[14] = m.tz; values[15] = 1.0F;
	}

	public final void load(Matrix4 m) {
		setFrom(m);
	}

	public final void setTransform(Matrix4 m) {
		setFrom(m);
	}

	public final void setTranslation(float[] t) {
		// Only the translation is written; the rest of the matrix is kept.
		values[12] = t[0];
		values[13] = t[1];
		values[14] = t[2];
	}

	public final void setScale(float x, float y, float z, float w) {
		setIdentity();
		values[0] = x;
		values[5] = y;
		values[10] = z;
		values[15] = w;
	}

	public final void setOrtho(float left, float right, float bottom, float top, float near, float far) {
		setIdentity();
		// Needs right != left, top != bottom and far != near. z = -near maps to -1 and z = -far to
		// 1.
		values[0] = 2.0F / (right - left);
		values[5] = 2.0F / (top - bottom);
		values[10] = -2.0F / (far - near);
		values[12] = -(right + left) / (right - left);
		values[13] = -(top + bottom) / (top - bottom);
		values[14] = -(far + near) / (far - near);
	}

	/**
	 * Appends other: this matrix is applied first, then other.
	 */
	public final void multiply(Matrix42 other) {
		multiply(this, other);
	}

	/**
	 * Sets this to first followed by second. Either may be this matrix.
	 */
	/** Appends m, as multiply(Matrix42) does. */
	public final void multiply(Matrix4 m) {
		Matrix42 other = new Matrix42();
		other.setFrom(m);
		multiply(other);
	}

	/**
	 * Either may be this: the product goes to a new array and is copied in only at the end.
	 */
	public final void multiply(Matrix42 first, Matrix42 second) {
		float[] a = second.values;
		float[] b = first.values;
		float[] r = new float[16];
		for (int col = 0; col < 4; col++) {
			for (int row = 0; row < 4; row++) {
				// r = second x first as column-major products, so first acts on a point before
				// second.
				r[col * 4 + row] = a[row] * b[col * 4] + a[4 + row] * b[col * 4 + 1] + a[8 + row] * b[col * 4 + 2] + a[12 + row] * b[col * 4 + 3];
			}
		}
		System.arraycopy(r, 0, values, 0, 16);
	}

	public final void invert() {
		float[] m = values;
		float[] inv = new float[16];
		// Cofactors of the original; values is overwritten only after all sixteen are known.
		inv[0] = m[5] * m[10] * m[15] - m[5] * m[11] * m[14] - m[9] * m[6] * m[15] + m[9] * m[7] * m[14] + m[13] * m[6] * m[11] - m[13] * m[7] * m[10];
		inv[4] = -m[4] * m[10] * m[15] + m[4] * m[11] * m[14] + m[8] * m[6] * m[15] - m[8] * m[7] * m[14] - m[12] * m[6] * m[11] + m[12] * m[7] * m[10];
		inv[8] = m[4] * m[9] * m[15] - m[4] * m[11] * m[13] - m[8] * m[5] * m[15] + m[8] * m[7] * m[13] + m[12] * m[5] * m[11] - m[12] * m[7] * m[9];
		inv[12] = -m[4] * m[9] * m[14] + m[4] * m[10] * m[13] + m[8] * m[5] * m[14] - m[8] * m[6] * m[13] - m[12] * m[5] * m[10] + m[12] * m[6] * m[9];
		inv[1] = -m[1] * m[10] * m[15] + m[1] * m[11] * m[14] + m[9] * m[2] * m[15] - m[9] * m[3] * m[14] - m[13] * m[2] * m[11] + m[13] * m[3] * m[10];
		inv[5] = m[0] * m[10] * m[15] - m[0] * m[11] * m[14] - m[8] * m[2] * m[15] + m[8] * m[3] * m[14] + m[12] * m[2] * m[11] - m[12] * m[3] * m[10];
		inv[9] = -m[0] * m[9] * m[15] + m[0] * m[11] * m[13] + m[8] * m[1] * m[15] - m[8] * m[3] * m[13] - m[12] * m[1] * m[11] + m[12] * m[3] * m[9];
		inv[13] = m[0] * m[9] * m[14] - m[0] * m[10] * m[13] - m[8] * m[1] * m[14] + m[8] * m[2] * m[13] + m[12] * m[1] * m[10] - m[12] * m[2] * m[9];
		inv[2] = m[1] * m[6] * m[15] - m[1] * m[7] * m[14] - m[5] * m[2] * m[15] + m[5] * m[3] * m[14] + m[13] * m[2] * m[7] - m[13] * m[3] * m[6];
		inv[6] = -m[0] * m[6] * m[15] + m[0] * m[7] * m[14] + m[4] * m[2] * m[15] - m[4] * m[3] * m[14] - m[12] * m[2] * m[7] + m[12] * m[3] * m[6];
		inv[10] = m[0] * m[5] * m[15] - m[0] * m[7] * m[13] - m[4] * m[1] * m[15] + m[4] * m[3] * m[13] + m[12] * m[1] * m[7] - m[12] * m[3] * m[5];
		inv[14] = -m[0] * m[5] * m[14] + m[0] * m[6] * m[13] + m[4] * m[1] * m[14] - m[4] * m[2] * m[13] - m[12] * m[1] * m[6] + m[12] * m[2] * m[5];
		inv[3] = -m[1] * m[6] * m[11] + m[1] * m[7] * m[10] + m[5] * m[2] * m[11] - m[5] * m[3] * m[10] - m[9] * m[2] * m[7] + m[9] * m[3] * m[6];
		inv[7] = m[0] * m[6] * m[11] - m[0] * m[7] * m[10] - m[4] * m[2] * m[11] + m[4] * m[3] * m[10] + m[8] * m[2] * m[7] - m[8] * m[3] * m[6];
		inv[11] = -m[0] * m[5] * m[11] + m[0] * m[7] * m[9] + m[4] * m[1] * m[11] - m[4] * m[3] * m[9] - m[8] * m[1] * m[7] + m[8] * m[3] * m[5];
		inv[15] = m[0] * m[5] * m[10] - m[0] * m[6] * m[9] - m[4] * m[1] * m[10] + m[4] * m[2] * m[9] + m[8] * m[1] * m[6] - m[8] * m[2] * m[5];
		// A zero determinant gives infinite or NaN values.
		float det = m[0] * inv[0] + m[1] * inv[4] + m[2] * inv[8] + m[3] * inv[12];
		float scale = 1.0F / det;
		for (int i = 0; i < 16; i++) {
			m[i] = inv[i] * scale;
		}
	}

	// The clip planes of a view-projection matrix, each as (a, b, c, d) with a point inside
	// where a*x + b*y + c*z + d >= 0.
	private void plane(float[] out, int row, float sign) {
		// Row 3 plus or minus row k; in column-major, row r is m[r], m[4 + r], m[8 + r], m[12 +
		// r]. The planes are not normalised, so d is not a distance in world units.
		float[] m = values;
		out[0] = m[3] + sign * m[row];
		out[1] = m[7] + sign * m[4 + row];
		out[2] = m[11] + sign * m[8 + row];
		out[3] = m[15] + sign * m[12 + row];
	}

	public final void extractLeftPlane(float[] out) {
		plane(out, 0, 1.0F);
	}

	public final void extractRightPlane(float[] out) {
		plane(out, 0, -1.0F);
	}

	public final void extractBottomPlane(float[] out) {
		plane(out, 1, 1.0F);
	}

	public final void extractTopPlane(float[] out) {
		plane(out, 1, -1.0F);
	}

	public final void extractNearPlane(float[] out) {
		plane(out, 2, 1.0F);
	}

	public final void extractFarPlane(float[] out) {
		plane(out, 2, -1.0F);
	}

	/**
	 * The six frustum planes (left, right, bottom, top, near, far) under the names
	 * HardwareRenderer's matrix chain gives them.
	 */
	public final void setRow0(float[] out) {
		extractLeftPlane(out);
	}

	public final void setRow1(float[] out) {
		extractRightPlane(out);
	}

	public final void setRow2(float[] out) {
		extractBottomPlane(out);
	}

	public final void setRow3(float[] out) {
		extractTopPlane(out);
	}

	public final void setRow4(float[] out) {
		extractNearPlane(out);
	}

	public final void setRow5(float[] out) {
		extractFarPlane(out);
	}

	/**
	 * The first two components of each of the four columns, for a vec2[4] uniform.
	 */
	public final float[] toArray4x2(float[] out) {
		for (int col = 0; col < 4; col++) {
			// out needs 8 floats; col * 4 and col * 4 + 1 are rows 0 and 1 of the column.
			out[col * 2] = values[col * 4];
			out[col * 2 + 1] = values[col * 4 + 1];
		}
		return out;
	}

	/**
	 * The upper 3x3 part, column by column, for a mat3 uniform.
	 */
	public final float[] toArray3x3(float[] out) {
		for (int col = 0; col < 3; col++) {
			for (int row = 0; row < 3; row++) {
				// out needs 9 floats; the translation column and the last row are left out.
				out[col * 3 + row] = values[col * 4 + row];
			}
		}
		return out;
	}

	public final float[] toArray4x4(float[] out) {
		System.arraycopy(values, 0, out, 0, 16);
		return out;
	}

	/**
	 * The first two rows, four floats each, for shader constant registers.
	 */
	public final float[] copy2x4(float[] out) {
		for (int row = 0; row < 2; row++) {
			for (int col = 0; col < 4; col++) {
				// Reads across the columns, so out is row-major (values transposed); out needs 8
				// floats.
				out[row * 4 + col] = values[col * 4 + row];
			}
		}
		return out;
	}

	/**
	 * All four rows, four floats each, for shader constant registers.
	 */
	public final float[] copy4x4(float[] out) {
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				// Transposes into row-major order; out needs 16 floats.
				out[row * 4 + col] = values[col * 4 + row];
			}
		}
		return out;
	}

	public final void set(Matrix42 other) {
		copyFrom(other);
	}

	public final void setFromMatrix4(Matrix4 m) {
		setFrom(m);
	}

	/**
	 * A perspective projection for a camera looking along +z: a point at (x, y, z) lands on the
	 * target at (centerX + scaleX * x / z, centerY + scaleY * y / z) of a width by height target,
	 * and depths near to far map to -1 to 1.
	 */
	public final void setPerspective(float centerX, float centerY, float scaleX, float scaleY, float near, float far, int width, int height) {
		for (int i = 0; i < 16; i++) {
			values[i] = 0.0F;
		}
		values[0] = 2.0F * scaleX / width;
		values[5] = 2.0F * scaleY / height;
		// Example: centerX 400 on a width of 800 gives 0, a centred view.
		values[8] = 2.0F * centerX / width - 1.0F;
		values[9] = 2.0F * centerY / height - 1.0F;
		values[10] = (far + near) / (far - near);
		// Copies z into clip w, so the divide by w divides by depth.
		values[11] = 1.0F;
		// Example: z = near gives clip z -near and w near, so depth -1.
		values[14] = -2.0F * far * near / (far - near);
	}

	/**
	 * The camera's perspective projection (Client.renderFrame, StorageMode.ANGLES): the view looks
	 * along +z and spans fieldOfViewX by fieldOfViewY radians; depths near to far map to -1 to 1,
	 * as setPerspective does.
	 */
	public final void configureAngles(float near, float far, float fieldOfViewX, float fieldOfViewY) {
		for (int i = 0; i < 16; i++) {
			values[i] = 0.0F;
		}
		// Example: fieldOfViewX pi/2 gives 1 / tan(pi/4) = 1.
		values[0] = (float) (1.0 / Math.tan(fieldOfViewX / 2.0F));
		values[5] = (float) (1.0 / Math.tan(fieldOfViewY / 2.0F));
		values[10] = (far + near) / (far - near);
		values[11] = 1.0F;
		values[14] = -2.0F * far * near / (far - near);
	}

	/**
	 * The camera's parallel projection (Client.renderFrame, other storage modes): a view along +z
	 * that spans size tiles (512 units each) either side of its centre on both axes; depths near
	 * to far map to -1 to 1.
	 */
	public final void configureFrame(float near, float far, int size) {
		setIdentity();
		// Example: size 4 gives half 2048, so x from -2048 to 2048 maps to -1..1.
		float half = size * 512.0F;
		values[0] = 1.0F / half;
		values[5] = 1.0F / half;
		// Unlike setOrtho, z is not negated: z = near maps to -1 and z = far to 1.
		values[10] = 2.0F / (far - near);
		values[14] = -(far + near) / (far - near);
	}

	/**
	 * Appends a translation.
	 */
	public final void translate(float x, float y, float z) {
		float[] m = values;
		// Appending a translation adds d times row 3 to rows 0..2; with row 3 as 0, 0, 0, 1 only
		// the translation changes.
		m[12] += x * m[15];
		m[13] += y * m[15];
		m[14] += z * m[15];
		for (int col = 0; col < 3; col++) {
			m[col * 4] += x * m[col * 4 + 3];
			m[col * 4 + 1] += y * m[col * 4 + 3];
			m[col * 4 + 2] += z * m[col * 4 + 3];
		}
	}

	public final void convertFrom(Matrix4 m) {
		setFrom(m);
	}

	public final void set(Matrix4 m) {
		setFrom(m);
	}

	/**
	 * All sixteen values, for the device's transform slots.
	 */
	public final float[] toArray(float[] out) {
		System.arraycopy(values, 0, out, 0, 16);
		return out;
	}

	/**
	 * The matrix for two-component texture coordinates, which the device extends with 1 in their
	 * third place: the translation moves from the fourth row to the third.
	 */
	public final float[] toArrayCompact(float[] out) {
		System.arraycopy(values, 0, out, 0, 16);
		// Column 2 meets the constant third component, so it takes the translation column, with
		// values[15] in the third place.
		out[8] = values[12];
		out[9] = values[13];
		out[10] = values[15];
		out[11] = 0.0F;
		out[12] = 0.0F;
		out[13] = 0.0F;
		out[14] = 0.0F;
		out[15] = 1.0F;
		return out;
	}

	/**
	 * A rotation about z by angle (65536 units a turn, as a particle's short rotation wraps), with
	 * the x and y axes scaled by scaleX and scaleY, then the translation.
	 */
	public final void setRotationScaleTranslation(int angle, int scaleX, int scaleY, float x, float y, float z) {
		// Example: angle 16384 is a quarter turn, pi/2 radians.
		double radians = angle * (Math.PI * 2.0D / 65536.0D);
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		setIdentity();
		// scaleX scales the column x comes from, so the scale is applied before the rotation.
		values[0] = cos * scaleX;
		values[1] = sin * scaleX;
		values[4] = -sin * scaleY;
		values[5] = cos * scaleY;
		values[12] = x;
		values[13] = y;
		values[14] = z;
	}

	/** out = this matrix applied to the direction (x, y, z): no translation. */
	public final void transformVector(float x, float y, float z, float[] out) {
		float[] m = values;
		out[0] = m[0] * x + m[4] * y + m[8] * z;
		out[1] = m[1] * x + m[5] * y + m[9] * z;
		out[2] = m[2] * x + m[6] * y + m[10] * z;
	}

	/** out = this matrix applied to the point (x, y, z). */
	public final void transformPoint(float x, float y, float z, float[] out) {
		transformVector(x, y, z, out);
		// Row 3 is not used, so there is no divide by w.
		out[0] += values[12];
		out[1] += values[13];
		out[2] += values[14];
	}
}
