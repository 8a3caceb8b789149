/**
 * Index buffer on the element-array target: every bind goes through renderer.bindIndexBuffer, and
 * the write methods hand the bytes to updateData, which always writes from byte 0, so the offset
 * argument is not used. Capacity is counted in four-byte indices: allocate and its aliases reserve
 * count times 4 bytes, size() divides by 4, and getLayout reports bits32. Address getters return
 * 0. destroy, dispose and release all end in deleteNow, so the buffer object is freed at most
 * once.
 */
public class GlIndexBuffer extends GlBuffer implements IndexBufferHandle {
	@Override
	public long getAddressLong() {
		return 0L;
	}
	@Override
	public int getBufferId() {
		return bufferId;
	}
	@Override
	public void writeIndexData(int offset, byte[] data, int size) {
		updateData(data, size);
	}
	@Override
	void bindForUpdate() {
		renderer.bindIndexBuffer(this);
	}
	@Override
	public int getBufferIdAlt() {
		return bufferId;
	}
	@Override
	public int getBufferIdSecond() {
		return bufferId;
	}
	GlIndexBuffer(GlRenderer renderer, int target, byte[] data, int size, boolean streamed) {
		// The target argument is ignored; the buffer always binds to 34963.
		super(renderer, 34963, data, size, streamed);
	}
	@Override
	public int getBufferIdThird() {
		return bufferId;
	}
	@Override
	public long getAddressLongAlt() {
		return 0L;
	}
	@Override
	public void writeIndexDataAlt(int offset, byte[] data, int size) {
		updateData(data, size);
	}
	@Override
	public void writeIndexDataSecond(int offset, byte[] data, int size) {
		updateData(data, size);
	}
	@Override
	void bindForRead() {
		renderer.bindIndexBuffer(this);
	}
	@Override
	void bindForWrite() {
		renderer.bindIndexBuffer(this);
	}

	/**
	 * Grows the buffer to hold count indices of four bytes.
	 */
	@Override
	public void allocate(int count) {
		// For example, 1000 indices reserve 4000 bytes; growth discards what the buffer held.
		reserve(count * 4);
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
		// Integer division, so a byte size that is not a multiple of 4 rounds down.
		return size / 4;
	}

	@Override
	public TextureFilter getLayout() {
		return TextureFilter.bits32;
	}

	@Override
	public void upload(int offset, int length, long address) {
		copyFrom(offset, length, address);
	}

	@Override
	public void destroy() {
		deleteNow();
	}

	/**
	 * Drops the buffer object, as dispose does.
	 */
	@Override
	public void release() {
		dispose();
	}

	@Override
	public void dispose() {
		deleteNow();
	}
}
