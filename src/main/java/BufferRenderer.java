/**
 * Buffer renderer as Texture3d use it.
 */
public abstract class BufferRenderer {
	int pendingUploads;
	boolean useBuffers;

	/**
	 * Both create methods return a GpuTexture, even when they build buffers.
	 */
	abstract GpuTexture createIndexBuffer(PixelFormat arg0, int arg1, int arg2, int arg3, boolean arg4, byte[] arg5);

	abstract GpuTexture createIntBuffer(int arg0, int arg1, boolean arg2, int[] arg3);
}
