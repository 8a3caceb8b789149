/**
 * Pixel shader renderer as PixelShaderBinding use it.
 */
public interface PixelShaderRenderer {

	void selectSlot(int arg0);

	void setPixelShaderHandleA(int arg0);

	void setPixelShaderHandleB(int arg0);
}
