import belrebex.memory.heap.NativeHeapBuffer;

/**
 * An index buffer held in native memory rather than in a GL buffer object: its buffer id is 0
 * and its address is that of the memory. The index argument is ignored by the constructor and
 * every write method. All writes go through writeBytes, and both address getters read
 * getAddress() on the current buffer. Like GlIndexBuffer, allocate counts 32-bit indices.
 */
public class NativeBuffer2Chunk extends NativeBuffer2 implements IndexBuffer
{
	@Override
	public int getBufferId()
	{
		return 0;
	}
	@Override
	public long getAddressLong()
	{
		return (this.buffer).getAddress();
	}
	NativeBuffer2Chunk(GlContext context, int index, byte[] data, int length)
	{
		super(context,data,length);
	}
	@Override
	public void writeIndexData(int index, byte[] data, int length)
	{
		this.writeBytes(data,length);
	}
	@Override
	public int getBufferIdAlt()
	{
		return 0;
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
	@Override
	public long getAddressLongAlt()
	{
		return (this.buffer).getAddress();
	}
	@Override
	public void writeIndexDataAlt(int index, byte[] data, int length)
	{
		this.writeBytes(data,length);
	}
	@Override
	public void writeIndexDataSecond(int index, byte[] data, int length)
	{
		this.writeBytes(data,length);
	}
	@Override
	public void allocate(int count)
	{
		if (this.buffer == null || (this.buffer).getCapacity() < count * 4)
		{
			this.buffer = (this.context).nativeHeap.method996(count * 4, false);
		}
	}
	@Override
	public void setCapacity(int count)
	{
		allocate(count);
	}
	@Override
	public void grow(int count)
	{
		allocate(count);
	}
	@Override
	public int size()
	{
		return (this.buffer).getCapacity() / 4;
	}
	@Override
	public TextureFilter getLayout()
	{
		return TextureFilter.bits32;
	}
	@Override
	public void upload(int offset, int length, long address)
	{
		(this.context).unsafe.copyMemory(address, (this.buffer).getAddress() + (long) offset, (long) length);
	}
	/**
	 * Gives the memory back to the heap it came from.
	 */
	@Override
	public void destroy()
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
		destroy();
	}
}
