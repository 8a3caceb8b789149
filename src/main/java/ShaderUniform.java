/**
 * Shader uniform as GlslHandle, ShaderIllegalArgumentException and ShaderParticleRenderer use
 * it.
 */
public interface ShaderUniform {

	ModelKind getType(byte arg0);

	void selectProgram(int arg0);
}
