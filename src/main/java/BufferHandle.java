/**
 * A device buffer filled from native memory.
 */
public interface BufferHandle extends SceneObjectSource {

	void allocate(int size, int stride);

	/**
	 * Fills length bytes at offset from the native memory at address.
	 */
	boolean upload(int offset, int length, long address);

	void release();
}
