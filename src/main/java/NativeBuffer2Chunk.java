/**
 * The index argument is ignored by the constructor and every write method. All writes go through
 * writeBytes, and both address getters read method61() on the current buffer.
 */
public class NativeBuffer2Chunk extends NativeBuffer2 implements ChunkBuffer
{
	@Override
	public int getHeaderSize()
	{
		return 0;
	}
	@Override
	public long getBufferAddress()
	{
		return (this.buffer).method61();
	}
	NativeBuffer2Chunk(GlContext context, int index, byte[] data, int length)
	{
		super(context,data,length);
	}
	@Override
	public void writeNative(int index, byte[] data, int length)
	{
		this.writeBytes(data,length);
	}
	@Override
	public int getFormat()
	{
		return 0;
	}
	@Override
	public int getSlot()
	{
		return 0;
	}
	@Override
	public int getLayer()
	{
		return 0;
	}
	@Override
	public long getNativeCapacity()
	{
		return (this.buffer).method61();
	}
	@Override
	public void writeChunk(int index, byte[] data, int length)
	{
		this.writeBytes(data,length);
	}
	@Override
	public void writeSegment(int index, byte[] data, int length)
	{
		this.writeBytes(data,length);
	}
}
