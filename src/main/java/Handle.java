/**
 * A shader program of a Binding, as the binding drives it: GlslHandle for OpenGL, ShaderHandle for
 * Direct3D. The binding sets its uniforms through the active program, either by uniform (U, the
 * handle's uniform type) or by location, and binds textures (T, the handle's texture type) to
 * sampler units.
 */
public abstract class Handle<U extends ShaderUniform, T> {
	/** The program's name, as the binding looks it up. */
	String name;

	/**
	 * The byte argument is not read.
	 */
	public String getName(byte unused) {
		return name;
	}

	/** Builds the program on first use; false when it can't be built. */
	public abstract boolean isValid();

	/** The same build as isValid, as Binding.findVisibleSlot asks it. */
	public abstract boolean isLoaded();

	/** The same build as isValid, as the effects ask it. */
	public abstract boolean isReady();

	public abstract void release();

	/** A 4x4 matrix uniform. */
	abstract void applyMatrix(U uniform, Matrix42 matrix);

	/** A 4x2 matrix uniform (texture coordinates). */
	abstract void applyMatrixAlt(U uniform, Matrix42 matrix);

	abstract void applyScalar(U uniform, float value);

	abstract void applyVec2(U uniform, float x, float y);

	abstract void applyVec3(U uniform, float x, float y, float z);

	abstract void applyVec4(U uniform, float x, float y, float z, float w);

	/** count vec4 elements of values. */
	abstract void applyFloats(U uniform, float[] values, int count);

	/** Binds texture to sampler unit and points the uniform at it. */
	abstract void applyLink(U uniform, int unit, T texture);

	/**
	 * Location forms of the setters above: the caller passes a location in the active program
	 * instead of a uniform.
	 */
	abstract void setMatrix(int location, Matrix42 matrix);

	abstract void setMatrixAt(int location, Matrix42 matrix);

	abstract void setOffset(int location, Matrix42 matrix);

	abstract void setVec3(int location, float x, float y, float z);

	abstract void setVec4(int location, float x, float y, float z, float w);

	abstract void setFloats(int location, float[] values, int count);

	/**
	 * The same as applyLink, by location: unit is the sampler unit the texture is bound to.
	 */
	abstract void bindSlot(int location, int unit, T texture);
}
