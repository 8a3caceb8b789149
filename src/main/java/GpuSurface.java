/**
 * A surface made on the Direct3D device that can be drawn into: its size and its native handle,
 * as RenderTarget hands them out.
 */
public interface GpuSurface {

	int getWidth();

	int getHeight();

	/**
	 * getHandle, getNativeHandle, getPointer and getResource each return a raw long, not a Java
	 * object.
	 */
	long getHandle();

	int getPixelWidth();

	int getPixelHeight();

	int getLogicalWidth();

	int getLogicalHeight();

	int getSurfaceHeight();

	long getNativeHandle();

	long getPointer();

	long getResource();

	void releaseHandle();

	void releaseResource();

	void releaseHandleDeferred();

	void destroy();

	void destroyNow();
}
