/**
 * Direct xcolor attachment as DirectXFramebuffer use it.
 */
public interface DirectXColorAttachment {

	void flush();

	int getHeight();

	/**
	 * The native handle, held as a long so it can pass to native calls.
	 */
	long getPointer();

	int getWidth();

	void release();
}
