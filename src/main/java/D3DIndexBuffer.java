import jagdx.IDirect3DDevice;
import jagdx.IDirect3DIndexBuffer;
import jagdx.IUnknown;

/**
 * A Direct3D index buffer of the D3DRenderer, of 16- or 32-bit indices as its layout says. A
 * dynamic one lives in the default pool and is made again, empty, after a lost device; a static
 * one is managed by Direct3D. Indices are copied in from native memory with upload.
 */
public class D3DIndexBuffer implements IndexBuffer, DeviceResource {
	D3DRenderer renderer;
	TextureFilter layout;
	boolean dynamic;
	long handle;
	int count;

	/**
	 * Only dynamic buffers listen to the renderer, since only they must be released and rebuilt
	 * around a lost device.
	 */
	D3DIndexBuffer(D3DRenderer renderer, TextureFilter layout, boolean dynamic) {
		this.renderer = renderer;
		this.layout = layout;
		this.dynamic = dynamic;
		if (dynamic) {
			renderer.addListener(this);
		}
	}

	int indexBytes() {
		// Bytes per index. For example, 300 16-bit indices take 600 bytes.
		return layout == TextureFilter.bits32 ? 4 : 2;
	}

	/**
	 * Makes room for at least count indices; a buffer already that large is kept, with its
	 * contents.
	 */
	@Override
	public void allocate(int count) {
		// count is in indices, and shrinking never reallocates.
		if (handle != 0L && count <= this.count) {
			return;
		}
		if (handle != 0L) {
			// The old buffer is queued for release, and its contents are not copied into the new
			// one.
			renderer.queueRelease(handle);
		}
		this.count = count;
		create();
	}

	void create() {
		// Write-only (8), dynamic (0x200) in the default pool (0), or managed (1) when static;
		// index formats 101 (16-bit) and 102 (32-bit).
		handle = IDirect3DDevice.CreateIndexBuffer(renderer.device, count * indexBytes(), dynamic ? 0x208 : 8,
				indexBytes() == 4 ? 102 : 101, dynamic ? 0 : 1);
	}

	@Override
	public void setCapacity(int count) {
		allocate(count);
	}

	@Override
	public void grow(int count) {
		allocate(count);
	}

	@Override
	public int size() {
		return count;
	}

	@Override
	public TextureFilter getLayout() {
		return layout;
	}

	/**
	 * Copies length bytes from the native address into the buffer at offset bytes.
	 */
	@Override
	public void upload(int offset, int length, long address) {
		if (handle == 0L) {
			return;
		}
		long target = IDirect3DIndexBuffer.Lock(handle, offset, length, dynamic && offset == 0 ? 0x2000 : 0);
		// A failed lock drops the data without an error.
		if (target == 0L) {
			return;
		}
		renderer.unsafe.copyMemory(address, target, length);
		IDirect3DIndexBuffer.Unlock(handle);
	}

	/**
	 * Frees at once but keeps count and the listener, so restore can rebuild it.
	 */
	@Override
	public void release() {
		if (handle != 0L) {
			IUnknown.Release(handle);
			handle = 0L;
		}
	}

	@Override
	public void destroy() {
		if (handle != 0L) {
			renderer.queueRelease(handle);
			handle = 0L;
		}
		if (dynamic) {
			renderer.removeListener(this);
		}
	}

	@Override
	public void dispose() {
		destroy();
	}

	@Override
	public void restore() {
		// Rebuilt empty, and only if something was allocated before.
		if (handle == 0L && count > 0) {
			create();
		}
	}

	@Override
	public void bind() {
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

	/**
	 * Copies size bytes of index data into the buffer at the byte offset, growing it to hold them.
	 */
	@Override
	public void writeIndexData(int offset, byte[] data, int size) {
		// The byte end divided by the index size. Offset 0 with 600 bytes of 16-bit indices asks
		// for 300.
		allocate((offset + size) / indexBytes());
		long target = IDirect3DIndexBuffer.Lock(handle, offset, size, 0);
		if (target != 0L) {
			renderer.unsafe.copyMemory(data, (long) sun.misc.Unsafe.ARRAY_BYTE_BASE_OFFSET, null, target, (long) size);
			IDirect3DIndexBuffer.Unlock(handle);
		}
	}

	@Override
	public void writeIndexDataAlt(int offset, byte[] data, int size) {
		writeIndexData(offset, data, size);
	}

	@Override
	public void writeIndexDataSecond(int offset, byte[] data, int size) {
		writeIndexData(offset, data, size);
	}
}
