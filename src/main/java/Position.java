/**
 * A point or direction in world space, three floats. Short-lived ones come from a small pool
 * through create, of, obtain and copy, and go back to it through release once the caller is done.
 */
public class Position {
	/**
	 * Starts empty and grows on release, up to POOL_LIMIT entries.
	 */
	static Position[] pool = new Position[0];
	static int poolSize;
	static final int POOL_LIMIT = 64;

	public float x;
	public float y;
	public float z;

	public Position() {
	}

	/**
	 * Constructors make vectors outside the pool; releasing one still adds it to the pool.
	 */
	public Position(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Position(Position other) {
		this(other.x, other.y, other.z);
	}

	/**
	 * Takes a pooled vector, or a new one when the pool is empty, holding (0, 0, 0).
	 */
	public static Position create() {
		synchronized (Position.class) {
			// An empty pool is no error: a fresh vector is made, already (0, 0, 0).
			if (poolSize == 0) return new Position();
			Position position = pool[--poolSize];
			// Clears the slot so the pool keeps no reference to a vector now in use.
			pool[poolSize] = null;
			// Pooled vectors keep their old values until reset here.
			position.reset();
			return position;
		}
	}

	public static Position create(float x, float y, float z) {
		Position position = create();
		position.set(x, y, z);
		return position;
	}

	public static Position of(float x, float y, float z) {
		return create(x, y, z);
	}

	public static Position obtain() {
		return create();
	}

	public static Position obtain(float x, float y, float z) {
		return create(x, y, z);
	}

	public static Position copy(Position other) {
		return create(other.x, other.y, other.z);
	}

	public static Position copyOf(Position other) {
		return copy(other);
	}

	public static Position obtainCopy(Position other) {
		return copy(other);
	}

	/**
	 * a minus b, as a new pooled vector.
	 */
	public static Position subtract(Position a, Position b) {
		return create(a.x - b.x, a.y - b.y, a.z - b.z);
	}

	/**
	 * The offset of a from b, as a new pooled vector: a minus b.
	 */
	public static Position relativeTo(Position a, Position b) {
		return subtract(a, b);
	}

	public static Position between(Position a, Position b) {
		return subtract(a, b);
	}

	/**
	 * Returns a new pooled vector; the instance add below changes this one in place.
	 */
	public static Position add(Position a, Position b) {
		return create(a.x + b.x, a.y + b.y, a.z + b.z);
	}

	public static Position scaled(Position v, float factor) {
		return create(v.x * factor, v.y * factor, v.z * factor);
	}

	public static Position scaledBy(Position v, float factor) {
		return scaled(v, factor);
	}

	public static Position componentMultiply(Position a, Position b) {
		return create(a.x * b.x, a.y * b.y, a.z * b.z);
	}

	public static Position multiply(Position a, Position b) {
		return componentMultiply(a, b);
	}

	public static Position divide(Position a, Position b) {
		// A zero component of b gives infinity or NaN, as float division does.
		return create(a.x / b.x, a.y / b.y, a.z / b.z);
	}

	public static float dot(Position a, Position b) {
		return a.x * b.x + a.y * b.y + a.z * b.z;
	}

	public float dot(Position other) {
		return dot(this, other);
	}

	/**
	 * Hands this vector back to the pool; the caller must not use it afterwards.
	 */
	public void release() {
		synchronized (Position.class) {
			// A full pool drops the vector and leaves it to the garbage collector.
			if (poolSize >= POOL_LIMIT) return;
			if (poolSize == pool.length) {
				// Growth from length 0 goes 8, 24, 56, then the cap of 64.
				Position[] grown = new Position[Math.min(POOL_LIMIT, pool.length * 2 + 8)];
				System.arraycopy(pool, 0, grown, 0, poolSize);
				pool = grown;
			}
			// Release each vector once: a second release puts it in the pool twice, and two
			// callers would share it.
			pool[poolSize++] = this;
		}
	}

	/**
	 * Same as release: the vector must not be used afterwards.
	 */
	public void recycle() {
		release();
	}

	public void apply() {
		release();
	}

	public void submit() {
		release();
	}

	/**
	 * Like recycle, apply and submit, this only releases the vector.
	 */
	public void update() {
		release();
	}

	/** Reads x, y and z as three floats, in that order (the positions of a camera update). */
	public void decode(Buffer buffer) {
		x = buffer.readFloat(0);
		y = buffer.readFloat(0);
		z = buffer.readFloat(0);
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(Position other) {
		set(other.x, other.y, other.z);
	}

	public void copyFrom(Position other) {
		set(other);
	}

	public void reset() {
		set(0.0F, 0.0F, 0.0F);
	}

	public void zero() {
		reset();
	}

	public void setZero() {
		reset();
	}

	public void add(Position other) {
		x += other.x;
		y += other.y;
		z += other.z;
	}

	public void addScaled(Position other, float factor) {
		x += other.x * factor;
		y += other.y * factor;
		z += other.z * factor;
	}

	public void scale(float factor) {
		x *= factor;
		y *= factor;
		z *= factor;
	}

	public void abs() {
		x = Math.abs(x);
		y = Math.abs(y);
		z = Math.abs(z);
	}

	/**
	 * Moves this vector the fraction t of the way to target: 0 keeps it, 1 reaches target.
	 */
	public void lerp(Position target, float t) {
		// A t outside 0 to 1 goes beyond either end.
		x += (target.x - x) * t;
		y += (target.y - y) * t;
		z += (target.z - z) * t;
	}

	public void interpolate(Position target, float t) {
		lerp(target, t);
	}

	public float length() {
		// Squares are summed in float, so very large components overflow to infinity.
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	public float getDistance() {
		return length();
	}

	/**
	 * Scales this vector to length 1; a zero vector is left as it is.
	 */
	public void normalize() {
		float length = length();
		if (length != 0.0F) scale(1.0F / length);
	}

	public boolean sameAs(Position other) {
		// Exact float equality: 0.0 equals -0.0, and NaN never matches, not even itself.
		return x == other.x && y == other.y && z == other.z;
	}

	public boolean isSameAs(Position other) {
		return sameAs(other);
	}

	public boolean matches(Position other) {
		return sameAs(other);
	}

	/**
	 * Rotates this vector by the unit quaternion q, that is q * v * conjugate(q).
	 */
	public void rotate(Quaternion q) {
		// (tx, ty, tz) is twice q.xyz cross v; the result is v + w * t + q.xyz cross t.
		float tx = 2.0F * (q.y * z - q.z * y);
		float ty = 2.0F * (q.z * x - q.x * z);
		float tz = 2.0F * (q.x * y - q.y * x);
		// All three use the old x, y and z, so none is written back before the last is computed.
		float nx = x + q.w * tx + (q.y * tz - q.z * ty);
		float ny = y + q.w * ty + (q.z * tx - q.x * tz);
		float nz = z + q.w * tz + (q.x * ty - q.y * tx);
		x = nx;
		y = ny;
		z = nz;
	}

	public String toString() {
		// Comma-separated with no spaces, in Java's float-to-string form.
		return x + "," + y + "," + z;
	}
}
