/**
 * A vertex buffer on the device: allocated for a size and stride, filled by mapping or by
 * upload from native memory.
 */
public interface VertexBuffer extends BufferHandle {

	void init(int size, int stride);

	void setLayout(int size, int stride);

	long map(int offset, int length);

	void unmap();

	void dispose();

	/**
	 * Uploads length bytes from the native address to offset, as the terrain maps call it.
	 */
	default void write(int offset, int length, long address) {
		// upload is inherited; this method only gives it the name the terrain callers use.
		upload(offset, length, address);
	}

	/**
	 * The GL side of the buffer: its name, vertex stride and the address its data starts at
	 * (0 for a GL buffer object, whose data is reached through the bound buffer), and whole
	 * uploads of vertex data. The Alt/Second/Third forms are the same members under the names
	 * other callers give them.
	 */
	int getStride();

	/**
	 * Each Alt/Second/Third member must return the same as its base member.
	 */
	int getStrideAlt();

	int getStrideSecond();

	void writeVertexData(int vertexStride, byte[] data, int size);

	void writeVertexDataAlt(int vertexStride, byte[] data, int size);

	void writeVertexDataSecond(int vertexStride, byte[] data, int size);

	long getAddressLong();

	long getAddressLongAlt();

	long getAddressLongSecond();

	long getAddressLongThird();

	int getBufferId();

	int getBufferIdAlt();

	int getBufferIdSecond();

	int getBufferIdThird();
}
