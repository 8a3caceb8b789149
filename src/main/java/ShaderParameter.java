/**
 * A uniform as LevelsEffect, WaterEffect and WaterfallEffect hold it (see ShaderUniform).
 */
public interface ShaderParameter extends ShaderUniform {
}
