/**
 * Stand-in: the programmable-pipeline screen quad drawer (Camera) of the hardware toolkits. It
 * belongs to the hardware toolkits (their init, when the shader objects build), which this build
 * never creates: the OpenGL and Direct3D bindings are stand-ins (prinevio.OpenGL.init answers 0,
 * jagdx's Direct3DCreate a null handle), and a renderer is not rebuilt here. So this class only
 * holds what its callers need: every method is a plain stand-in (nothing is drawn; a result is
 * the neutral value).
 */
public class PrimaryCamera extends Camera {

	/**
	 * Adds no state of its own; the renderer is handed to Camera.
	 */
	PrimaryCamera(HardwareRenderer renderer) {
		super(renderer);
	}

	/**
	 * Every override here is empty: nothing is drawn, no state changes, no error is raised.
	 */
	@Override
	public void apply() {
	}

	@Override
	public void applyMasked() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void release() {
	}

	@Override
	public void reset() {
	}

	@Override
	public void setOffset(int p0, int p1) {
	}

	@Override
	public void setSize(int p0, int p1) {
	}

	@Override
	public void update() {
	}
}
