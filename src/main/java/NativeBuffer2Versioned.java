import belrebex.memory.Buffer;

/**
 * getVersion, getRevision and getStride all return the same version field. Every address getter
 * reads method61() on the current buffer at call time, so after a reallocating write it comes from
 * the new buffer.
 */
public class NativeBuffer2Versioned extends NativeBuffer2 implements VersionedBuffer
{
	int version;
	@Override
	public int getVersion()
	{
		return this.version;
	}
	@Override
	public long getNativeAddress()
	{
		return (this.buffer).method61();
	}
	@Override
	public int getCapacityHint()
	{
		return 0;
	}
	@Override
	public int getRevision()
	{
		return this.version;
	}
	@Override
	public long getNativePointer()
	{
		return (this.buffer).method61();
	}
	@Override
	public void loadVersioned(int version, byte[] data, int length)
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
	public void replaceVersioned(int version, byte[] data, int length)
	{
		this.writeBytes(data,length);
		this.version = version;
	}
	@Override
	public long getNativeHandle()
	{
		return (this.buffer).method61();
	}
	@Override
	public long getNativeBase()
	{
		return (this.buffer).method61();
	}
	@Override
	public int getLimit()
	{
		return 0;
	}
	@Override
	public void writeVersioned(int version, byte[] data, int length)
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
	public int getMode()
	{
		return 0;
	}
	@Override
	public int getPadding()
	{
		return 0;
	}
}
