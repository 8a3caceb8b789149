import belrebex.memory.Buffer;
import belrebex.memory.heap.NativeHeapBuffer;

/**
 * A vertex buffer held in native memory rather than in a GL buffer object: its buffer id is 0 and
 * its address is that of the memory. The three stride getters all return the same version field.
 * Every address getter reads getAddress() on the current buffer at call time, so after a
 * reallocating write it comes from the new buffer.
 */
public class NativeBuffer2Versioned extends NativeBuffer2 implements VertexBuffer
{
	int version;
	@Override
	public int getStrideAlt()
	{
		return this.version;
	}
	@Override
	public long getAddressLong()
	{
		return (this.buffer).getAddress();
	}
	@Override
	public int getBufferId()
	{
		return 0;
	}
	@Override
	public int getStrideSecond()
	{
		return this.version;
	}
	@Override
	public long getAddressLongAlt()
	{
		return (this.buffer).getAddress();
	}
	@Override
	public void writeVertexData(int version, byte[] data, int length)
	{
		// The version is stored only after writeBytes returns, so a write that throws leaves the
		// old version in place.
		this.writeBytes(data,length);
		this.version = version;
	}
	@Override
	public int getStride()
	{
		return this.version;
	}
	NativeBuffer2Versioned(GlContext context, int version, byte[] data, int length)
	{
		super(context,data,length);
		this.version = version;
	}
	@Override
	public void writeVertexDataAlt(int version, byte[] data, int length)
	{
		this.writeBytes(data,length);
		this.version = version;
	}
	@Override
	public long getAddressLongSecond()
	{
		return (this.buffer).getAddress();
	}
	@Override
	public long getAddressLongThird()
	{
		return (this.buffer).getAddress();
	}
	@Override
	public int getBufferIdAlt()
	{
		return 0;
	}
	@Override
	public void writeVertexDataSecond(int version, byte[] data, int length)
	{
		this.writeBytes(data,length);
		this.version = version;
	}
	NativeBuffer2Versioned(GlContext context, int version, Buffer buffer)
	{
		super(context,buffer);
		this.version = version;
	}
	@Override
	public int getBufferIdSecond()
	{
		return 0;
	}
	@Override
	public int getBufferIdThird()
	{
		return 0;
	}
	/**
	 * Makes room for size bytes (a new buffer from the heap only when the current one is too
	 * small) and records the stride.
	 */
	@Override
	public void allocate(int size, int stride)
	{
		if (this.buffer == null || (this.buffer).getCapacity() < size)
		{
			this.buffer = (this.context).nativeHeap.method996(size, false);
		}
		this.version = stride;
	}
	@Override
	public void init(int size, int stride)
	{
		allocate(size, stride);
	}
	@Override
	public void setLayout(int size, int stride)
	{
		allocate(size, stride);
	}
	/**
	 * The memory is always reachable, so mapping is its address from offset on.
	 */
	@Override
	public long map(int offset, int length)
	{
		return (this.buffer).getAddress() + (long) offset;
	}
	/**
	 * Native memory stays reachable after a map, so there is nothing to give back.
	 */
	@Override
	public void unmap()
	{
	}
	@Override
	public boolean upload(int offset, int length, long address)
	{
		(this.context).unsafe.copyMemory(address, (this.buffer).getAddress() + (long) offset, (long) length);
		return true;
	}
	/**
	 * Gives the memory back to the heap it came from.
	 */
	@Override
	public void release()
	{
		if (this.buffer instanceof NativeHeapBuffer)
		{
			((NativeHeapBuffer) this.buffer).method1699();
		}
		this.buffer = null;
	}
	@Override
	public void dispose()
	{
		release();
	}
}
