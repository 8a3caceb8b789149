/*
 * Vertex buffer on the array target, keeping a per-vertex stride beside the GL storage and binding
 * through renderer.bindVertexBuffer. It can be built from a Java byte array or from the native
 * address of a Buffer. Each write replaces the data from byte 0 through updateData and then
 * records the new stride; allocate and its aliases record the stride and grow the storage without
 * keeping contents. Mapping, copying and release delegate to the GlBuffer helpers, with map
 * needing a later unmap.
 */
import belrebex.memory.Buffer;

public class GlVertexBuffer extends GlBuffer implements VertexBuffer {
	int vertexStride;
	GlVertexBuffer(GlRenderer renderer, int vertexStride, byte[] data, int size, boolean streamed) {
		super(renderer, 34962, data, size, streamed);
		// Stride is set after super returns, so it is still 0 while the constructor binds and
		// uploads.
		this.vertexStride = vertexStride;
	}
	@Override
	public int getStride() {
		return vertexStride;
	}
	@Override
	public void writeVertexData(int vertexStride, byte[] data, int size) {
		// The data lands at byte 0, and the first argument becomes the stored stride.
		updateData(data, size);
		this.vertexStride = vertexStride;
	}
	GlVertexBuffer(GlRenderer renderer, int vertexStride, Buffer buffer, int size, boolean streamed) {
		super(renderer, 34962, buffer, size, streamed);
		this.vertexStride = vertexStride;
	}
	@Override
	public long getAddressLong() {
		return 0L;
	}
	@Override
	void bindForUpdate() {
		renderer.bindVertexBuffer(this);
	}
	@Override
	public int getBufferId() {
		return bufferId;
	}
	@Override
	public int getStrideAlt() {
		return vertexStride;
	}
	@Override
	public int getStrideSecond() {
		return vertexStride;
	}
	@Override
	public long getAddressLongAlt() {
		return 0L;
	}
	@Override
	public long getAddressLongSecond() {
		return 0L;
	}
	@Override
	public long getAddressLongThird() {
		return 0L;
	}
	@Override
	public int getBufferIdAlt() {
		return bufferId;
	}
	@Override
	public void writeVertexDataAlt(int vertexStride, byte[] data, int size) {
		updateData(data, size);
		this.vertexStride = vertexStride;
	}
	@Override
	public void writeVertexDataSecond(int vertexStride, byte[] data, int size) {
		updateData(data, size);
		this.vertexStride = vertexStride;
	}
	@Override
	public int getBufferIdSecond() {
		return bufferId;
	}
	@Override
	public int getBufferIdThird() {
		return bufferId;
	}
	@Override
	void bindForRead() {
		renderer.bindVertexBuffer(this);
	}
	@Override
	void bindForWrite() {
		renderer.bindVertexBuffer(this);
	}

	@Override
	public void allocate(int size, int stride) {
		// The stride changes even when reserve finds the buffer already large enough and leaves
		// the storage untouched.
		vertexStride = stride;
		reserve(size);
	}

	@Override
	public void init(int size, int stride) {
		allocate(size, stride);
	}

	@Override
	public void setLayout(int size, int stride) {
		allocate(size, stride);
	}

	@Override
	public long map(int offset, int length) {
		// Length is ignored: the whole buffer is mapped and the address advanced by offset; 0
		// means the map failed, and unmap must follow before drawing.
		return mapBuffer(offset);
	}

	@Override
	public void unmap() {
		unmapBuffer();
	}

	@Override
	public boolean upload(int offset, int length, long address) {
		copyFrom(offset, length, address);
		// Always reports success, since copyFrom returns nothing to check.
		return true;
	}

	@Override
	public void release() {
		deleteNow();
	}

	@Override
	public void dispose() {
		deleteNow();
	}
}
