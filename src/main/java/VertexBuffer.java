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
}
