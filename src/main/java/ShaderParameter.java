/**
 * A shader parameter as LevelsEffect, WaterEffect, WaterfallEffect hand it on; they read none of its members.
 */
public interface ShaderParameter {
}
