/**
 * Shader uniform as GlslHandle, ShaderIllegalArgumentException and ShaderParticleRenderer use
 * it.
 */
public interface ShaderUniform {

	ModelKind getType(byte unused);

	void selectProgram(int index);
}
