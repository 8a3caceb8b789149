/**
 * A uniform as ShaderHandle and InvalidParamException take it: the Direct3D side of ShaderUniform,
 * which ShaderParamIndexed implements.
 */
public interface ShaderParam extends ShaderUniform {
}
