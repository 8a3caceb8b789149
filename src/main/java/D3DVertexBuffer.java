import jagdx.IDirect3DDevice;
import jagdx.IDirect3DVertexBuffer;
import jagdx.IUnknown;

/**
 * A Direct3D vertex buffer of the D3DRenderer. A dynamic one lives in the default pool, so the
 * renderer releases it when the device is lost and it is made again, empty, when the device comes
 * back; a static one is managed by Direct3D. Its contents are written through map and unmap, or
 * copied in from native memory with upload.
 */
public class D3DVertexBuffer implements VertexBuffer, DeviceResource {
	D3DRenderer renderer;
	boolean dynamic;
	long handle;
	int size;
	int stride;

	D3DVertexBuffer(D3DRenderer renderer, boolean dynamic) {
		this.renderer = renderer;
		this.dynamic = dynamic;
		if (dynamic) {
			// Only dynamic buffers listen, since only default-pool buffers are lost with the
			// device.
			renderer.addListener(this);
		}
	}

	public int getStride() {
		return stride;
	}

	/**
	 * Makes the buffer hold at least size bytes of vertices stride bytes apart; a buffer already
	 * that large is kept, with its contents.
	 */
	@Override
	public void allocate(int size, int stride) {
		// The stride is updated even when the existing buffer is kept.
		this.stride = stride;
		if (handle != 0L && size <= this.size) {
			return;
		}
		if (handle != 0L) {
			// Queued rather than released at once, and its contents are not carried over.
			renderer.queueRelease(handle);
		}
		this.size = size;
		create();
	}

	void create() {
		// Write-only (8), dynamic (0x200) in the default pool (0), or managed (1) when static.
		handle = IDirect3DDevice.CreateVertexBuffer(renderer.device, size, dynamic ? 0x208 : 8, 0, dynamic ? 0 : 1);
	}

	@Override
	public void init(int size, int stride) {
		allocate(size, stride);
	}

	@Override
	public void setLayout(int size, int stride) {
		allocate(size, stride);
	}

	/**
	 * The address the given bytes can be written at until unmap, or 0 when the buffer can't be
	 * locked. A dynamic buffer written from its start is discarded (0x2000) rather than waited on.
	 */
	@Override
	public long map(int offset, int length) {
		if (handle == 0L) {
			return 0L;
		}
		return IDirect3DVertexBuffer.Lock(handle, offset, length, dynamic && offset == 0 ? 0x2000 : 0);
	}

	@Override
	public void unmap() {
		if (handle != 0L) {
			IDirect3DVertexBuffer.Unlock(handle);
		}
	}

	/**
	 * Copies length bytes from the native address into the buffer at offset.
	 */
	@Override
	public boolean upload(int offset, int length, long address) {
		// Returns false with nothing copied when there is no buffer or the lock fails.
		long target = map(offset, length);
		if (target == 0L) {
			return false;
		}
		renderer.unsafe.copyMemory(address, target, length);
		unmap();
		return true;
	}

	/**
	 * Gives the buffer back to Direct3D; a later allocate makes a new one.
	 */
	@Override
	public void release() {
		// Frees at once but keeps size and the listener, so restore can rebuild it.
		if (handle != 0L) {
			IUnknown.Release(handle);
			handle = 0L;
		}
	}

	@Override
	public void dispose() {
		if (handle != 0L) {
			// Queued for release. A dynamic buffer also stops listening, so restore is no longer
			// called.
			renderer.queueRelease(handle);
			handle = 0L;
		}
		if (dynamic) {
			renderer.removeListener(this);
		}
	}

	/**
	 * After a lost device, a dynamic buffer is made again at its size.
	 */
	@Override
	public void restore() {
		// A buffer never allocated stays without a handle, and a rebuilt one is empty.
		if (handle == 0L && size > 0) {
			create();
		}
	}

	@Override
	public void bind() {
	}

	@Override
	public int getStrideAlt() {
		return stride;
	}

	@Override
	public int getStrideSecond() {
		return stride;
	}

	/**
	 * Makes the buffer size bytes with the given stride and copies data into it.
	 */
	@Override
	public void writeVertexData(int vertexStride, byte[] data, int size) {
		allocate(size, vertexStride);
		// Mapped from 0, so a dynamic buffer is discarded rather than waited on.
		long target = map(0, size);
		// A failed lock drops the data without an error.
		if (target != 0L) {
			renderer.unsafe.copyMemory(data, (long) sun.misc.Unsafe.ARRAY_BYTE_BASE_OFFSET, null, target, (long) size);
			unmap();
		}
	}

	@Override
	public void writeVertexDataAlt(int vertexStride, byte[] data, int size) {
		writeVertexData(vertexStride, data, size);
	}

	@Override
	public void writeVertexDataSecond(int vertexStride, byte[] data, int size) {
		writeVertexData(vertexStride, data, size);
	}

	/**
	 * The native buffer the device draws from.
	 */
	@Override
	public long getAddressLong() {
		return handle;
	}

	@Override
	public long getAddressLongAlt() {
		return handle;
	}

	@Override
	public long getAddressLongSecond() {
		return handle;
	}

	@Override
	public long getAddressLongThird() {
		return handle;
	}

	/**
	 * A Direct3D buffer has no GL name.
	 */
	@Override
	public int getBufferId() {
		return 0;
	}

	@Override
	public int getBufferIdAlt() {
		return 0;
	}

	@Override
	public int getBufferIdSecond() {
		return 0;
	}

	@Override
	public int getBufferIdThird() {
		return 0;
	}
}
