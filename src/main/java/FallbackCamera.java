/**
 * Stand-in: the fixed-function screen quad drawer (Camera) of the hardware toolkits. It belongs
 * to the hardware toolkits (their init, when the shader objects fail), which this build never
 * creates: the OpenGL and Direct3D bindings are stand-ins (prinevio.OpenGL.init answers 0,
 * jagdx's Direct3DCreate a null handle), and a renderer is not rebuilt here. So this class only
 * holds what its callers need: it draws nothing, as the PrimaryCamera stand-in does, whose plain
 * methods it uses.
 */
public class FallbackCamera extends PrimaryCamera {

	FallbackCamera(HardwareRenderer renderer) {
		super(renderer);
	}
}
