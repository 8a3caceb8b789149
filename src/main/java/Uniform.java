/**
 * A uniform as BloomPipeline, ColourRemappingPipeline and ShaderEffect hold it (see ShaderUniform).
 */
public interface Uniform extends ShaderUniform {
}
