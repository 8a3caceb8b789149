public abstract class PixelShaderHandle {
	int pixelShaderHandleA;
	int pixelShaderHandleB;
}
