/**
 * Stand-in: the programmable-pipeline render state (the shader twin of BasicRenderState). It
 * belongs to the hardware toolkits (HardwareRenderer/NativeRenderer/AbstractRenderer init, when
 * the shader objects build), which this build never creates: the OpenGL and Direct3D bindings are
 * stand-ins (prinevio.OpenGL.init answers 0, jagdx's Direct3DCreate a null handle), and a
 * renderer is not rebuilt here. So this class only holds what its callers need: every method is a
 * plain stand-in (nothing is drawn; a result is the neutral value).
 */
public class PrimaryRenderState extends RenderState {

	/**
	 * Adds no state of its own; the renderer is handed to RenderState.
	 */
	PrimaryRenderState(HardwareRenderer renderer) {
		super(renderer);
	}

	/**
	 * Every override here is empty: no state changes and no error, whatever the arguments.
	 */
	@Override
	public void resetModeA() {
	}

	@Override
	public void resetModeB() {
	}

	@Override
	public void resetModeC() {
	}

	@Override
	public void resetModeD() {
	}

	@Override
	public void resetModeE() {
	}

	@Override
	public void resetModeF() {
	}

	/**
	 * Flags are ignored, so enabling then disabling leaves nothing to undo.
	 */
	@Override
	public void setBlendEnabled(boolean p0) {
	}

	@Override
	public void setDefaultMode(int p0) {
	}

	@Override
	public void setDepthTestA(boolean p0) {
	}

	@Override
	public void setDepthTestB(boolean p0) {
	}

	@Override
	public void setLightingMode(int p0) {
	}

	@Override
	public void setModeB(int p0) {
	}

	@Override
	public void setModeC(int p0) {
	}

	@Override
	public void setModeD(int p0) {
	}

	@Override
	public void setModeE(int p0) {
	}

	@Override
	public void setModeF(int p0) {
	}

	@Override
	public void setModeG(int p0) {
	}

	@Override
	public void setModeH(int p0) {
	}

	@Override
	public void setModeI(int p0) {
	}

	/**
	 * Matrices passed in are neither read nor kept, so a null one is accepted too.
	 */
	@Override
	public void setModelMatrix(Matrix42 p0) {
	}

	@Override
	public void setNormalMatrix(Matrix42 p0) {
	}

	@Override
	public void setProjection(Matrix42 p0) {
	}

	@Override
	public void setViewMatrix(Matrix42 p0) {
	}

	@Override
	public void useDefaultState() {
	}
}
