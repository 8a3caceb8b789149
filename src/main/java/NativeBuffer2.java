import belrebex.memory.Buffer;

public class NativeBuffer2
{
	Buffer buffer;
	GlContext context;
	void writeBytes(byte[] data, int length)
	{
		// A new buffer from nativeHeap replaces the current one only when there is none or
		// getCapacity() is below length. Otherwise the current buffer is reused. storeBytes and
		// updateBytes do the same.
		if (this.buffer == null || (this.buffer).getCapacity() < length)
		{
			this.buffer = (this.context).nativeHeap.method996(length, false);
		}
		(this.buffer).write(data,0,0,length);
	}
	NativeBuffer2(GlContext context, byte[] data, int length)
	{
		super();
		this.context = context;
		this.buffer = (this.context).nativeHeap.method996(length, false);
		// With null data the buffer is only allocated, not filled.
		if (data != null)
		{
			(this.buffer).write(data,0,0,length);
		}
	}
	NativeBuffer2(GlContext context, Buffer buffer)
	{
		super();
		this.context = context;
		this.buffer = buffer;
	}
	void storeBytes(byte[] data, int length)
	{
		if (this.buffer == null || (this.buffer).getCapacity() < length)
		{
			this.buffer = (this.context).nativeHeap.method996(length, false);
		}
		(this.buffer).write(data,0,0,length);
	}
	void updateBytes(byte[] data, int length)
	{
		if (this.buffer == null || (this.buffer).getCapacity() < length)
		{
			this.buffer = (this.context).nativeHeap.method996(length, false);
		}
		(this.buffer).write(data,0,0,length);
	}
}
