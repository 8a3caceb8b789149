public class Transform {
	public Rotation rotation = new Rotation();
	public Vector3 translation = new Vector3();
	/** The same vector as translation, under the name the scene objects read it by. */
	public final Vector3 position = translation;

	public String describe() {
		return "[" + rotation.toString() + "|" + translation.toString() + "]";
	}

	// Turns this transform into its inverse.
	public final void invert() {
		// The rotation is inverted first so that the negated translation is rotated by the
		// inverse, giving (R⁻¹, -R⁻¹t).
		rotation.invert();
		translation.negate();
		translation.rotate(rotation);
	}

	// Applies the other transform after this one.
	public final void combine(Transform other) {
		rotation.multiply(other.rotation);
		// This translation is rotated by other's rotation before other's translation is added.
		// Adding first would rotate other's translation as well.
		translation.rotate(other.rotation);
		translation.add(other.translation);
	}

	public void set(Transform other) {
		rotation.set(other.rotation);
		translation.set(other.translation);
	}

	public Transform() {}

	@Override
	public String toString() {
		return "[" + rotation.toString() + "|" + translation.toString() + "]";
	}

	public String format() {
		return "[" + rotation.toString() + "|" + translation.toString() + "]";
	}

	/**
	 * Field initializers run before this, so set copies into this instance's own Rotation and
	 * Vector3.
	 */
	public Transform(Transform other) {
		set(other);
	}

	public String asText() {
		return "[" + rotation.toString() + "|" + translation.toString() + "]";
	}

	/** Makes this a copy of other, as set does. */
	public void setFrom(Transform other) {
		set(other);
	}

	/** Back to the identity: no rotation and no translation. */
	public void reset() {
		rotation.x = rotation.y = rotation.z = 0.0F;
		rotation.w = 1.0F;
		translation.x = translation.y = translation.z = 0.0F;
	}

	public void copyFrom(Transform other) {
		rotation.set(other.rotation);
		translation.set(other.translation);
	}

	/**
	 * Same steps as invert.
	 */
	public final void invertInPlace() {
		rotation.invert();
		translation.negate();
		translation.rotate(rotation);
	}

	public final void invertSelf() {
		rotation.invert();
		translation.negate();
		translation.rotate(rotation);
	}

	/**
	 * Same steps as combine.
	 */
	public final void multiply(Transform other) {
		rotation.multiply(other.rotation);
		translation.rotate(other.rotation);
		translation.add(other.translation);
	}
}
