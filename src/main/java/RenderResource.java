/**
 * Render resource as NativeRenderer use it.
 */
public interface RenderResource {

	/**
	 * Frees the device resource behind this handle.
	 */
	void release();
}
