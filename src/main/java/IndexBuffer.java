/**
 * An index buffer on the device. getLayout gives the data type of its indices.
 */
public interface IndexBuffer {

	void allocate(int count);

	void setCapacity(int count);

	void grow(int count);

	int size();

	TextureFilter getLayout();

	void destroy();

	void dispose();

	/**
	 * Uploads length bytes from the native address to offset, as the terrain maps call it.
	 */
	default void write(int offset, int length, long address) {
		// Only forwards, so overriding upload changes both paths.
		upload(offset, length, address);
	}

	/** The same release, as NativeRenderer calls it. */
	default void release() {
		// Only forwards, so release and dispose act alike unless overridden.
		dispose();
	}

	void upload(int offset, int length, long address);

	/**
	 * The GL side of the buffer: its name, the address its data starts at (0 for a GL buffer
	 * object) and uploads of index data at a byte offset. The Alt/Second/Third forms are the same
	 * members under the names other callers give them.
	 */
	long getAddressLong();

	long getAddressLongAlt();

	int getBufferId();

	int getBufferIdAlt();

	int getBufferIdSecond();

	int getBufferIdThird();

	/**
	 * Offset is in bytes, and size says how many bytes of data go up.
	 */
	void writeIndexData(int offset, byte[] data, int size);

	void writeIndexDataAlt(int offset, byte[] data, int size);

	void writeIndexDataSecond(int offset, byte[] data, int size);
}
