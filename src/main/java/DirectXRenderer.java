/**
 * Direct xrenderer as CubeTexture, RenderTarget and RenderTexture2D use it.
 */
public abstract class DirectXRenderer {
	long bufferAddress;
	long devicePointer;
	boolean supportsAutoMipmaps;
	ByteBuffer transferBuffer;

	abstract void addPendingRelease(long arg0);

	abstract void bindNullSampler(VolumeTexture arg0);

	abstract void bindTexture(CubeTexture arg0);

	abstract void registerResource(RenderTarget arg0);

	abstract void registerResource(TextureBase arg0);

	abstract void unregisterResource(RenderTarget arg0);

	abstract void unregisterResource(TextureBase arg0);
}
