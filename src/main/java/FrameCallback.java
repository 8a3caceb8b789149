/**
 * What D3DRenderer is made with, under the name it gives it: the TemplateTable (settings) and the
 * RenderEnvironment (callback) that Renderer.create hands on; it reads none of their members.
 */
public interface FrameCallback {

	/**
	 * Told at the start of each frame the device begins; the environments here keep no per-frame
	 * state, so it does nothing unless one overrides it.
	 */
	default void onFrame(byte unused) {
	}
}
