/**
 * A uniform (shader parameter) of a Binding, as the handles set it: its type, and the program of
 * the binding it answers for. Uniform and ShaderParameter are the names the effects hold it under;
 * Accessor is the class the bindings build.
 */
public interface ShaderUniform {

	ModelKind getType(byte unused);

	/**
	 * In ShaderParamIndexed, selecting a higher index grows that uniform's register arrays.
	 */
	void selectProgram(int index);
}
