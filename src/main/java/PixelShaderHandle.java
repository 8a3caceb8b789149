/**
 * Pixel shader handle as PixelShaderBinding use it.
 */
public abstract class PixelShaderHandle {
	int pixelShaderHandleA;
	int pixelShaderHandleB;
}
