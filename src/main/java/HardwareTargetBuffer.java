/**
 * Stand-in: the hardware toolkits' target buffer
 * (HardwareRenderer.createPixelBuffer/createTextureBuffer/createDepthBuffer/createStencilBuffer,
 * and AcceleratedRenderer.createRenderTarget, the fifth copy of that factory).
 * It belongs to the hardware toolkits (HardwareRenderer), which this build never creates: the
 * OpenGL and Direct3D bindings are stand-ins (prinevio.OpenGL.init answers 0, jagdx's
 * Direct3DCreate a null handle), and a renderer is not rebuilt here. So this class only holds
 * what its callers need: every method is a plain stand-in (nothing is drawn; a result is the
 * neutral value).
 */
public class HardwareTargetBuffer extends ActiveTarget {
	HardwareRenderer renderer;
	int size;

	/**
	 * The size is kept as given; nothing here checks it.
	 */
	HardwareTargetBuffer(HardwareRenderer renderer, int size) {
		this.renderer = renderer;
		this.size = size;
	}

	@Override
	CubeTexture getCubeTexture() {
		// Always null; no cube texture is ever returned.
		return null;
	}
}
