/**
 * A shader renderer as ColourRemappingPipeline, LevelsEffect, ShaderEffect hand it on; they read none of its members.
 */
public interface ShaderRenderer {
}
