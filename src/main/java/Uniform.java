/**
 * A uniform as BloomPipeline, ColourRemappingPipeline, ShaderEffect hand it on; they read none of its members.
 */
public interface Uniform {
}
