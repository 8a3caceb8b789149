import belrebex.memory.DirectBufferHelper;
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DSurface;
import jagdx.IDirect3DTexture;
import jagdx.IUnknown;

import java.nio.ByteBuffer;

/**
 * A 2D texture made on the Direct3D device. Texels go up through the device's pixel buffer;
 * wrapU and wrapV are the addressing the toolkit sets on the sampler when it binds the texture
 * (repeat when set, clamp when not).
 */
public class D3DTexture2D extends TextureBase implements GpuTexture, Texture, D3DTextureBase {
	int width;
	int height;
	boolean wrapU = true;
	boolean wrapV = true;
	FilterMode filterMode = FilterMode.DEFAULT;

	/**
	 * An empty texture; usage and pool are the device's creation flags.
	 */
	D3DTexture2D(D3DRenderer device, PixelFormat format, TextureFilter type, int width, int height, int usage, int pool) {
		super(device, format, type, false, width * height);
		this.width = width;
		this.height = height;
		handle = IDirect3DDevice.CreateTexture(device.device, width, height, 1, usage, D3DRenderer.getTextureFormat(format, type), pool);
	}

	D3DTexture2D(D3DRenderer device, PixelFormat format, TextureFilter type, int width, int height) {
		this(device, format, type, width, height, 0, 1);
	}

	/**
	 * A texture of ARGB pixels, read row by row scanline ints apart from offset on.
	 */
	D3DTexture2D(D3DRenderer device, int width, int height, boolean mipmapped, int[] pixels, int offset, int scanline) {
		super(device, PixelFormat.RGBA, TextureFilter.UNSIGNED_BYTE, mipmapped, width * height);
		this.width = width;
		this.height = height;
		handle = IDirect3DDevice.CreateTexture(device.device, width, height, mipmapped ? 0 : 1, mipmapped ? 1024 : 0, 21, 1);
		uploadPixels(0, 0, width, height, pixels, offset, scanline);
	}

	D3DTexture2D(D3DRenderer device, PixelFormat format, int width, int height, boolean mipmapped, float[] data, int offset, int scanline) {
		super(device, format, TextureFilter.FLOAT, mipmapped, width * height);
		this.width = width;
		this.height = height;
		handle = IDirect3DDevice.CreateTexture(device.device, width, height, mipmapped ? 0 : 1, mipmapped ? 1024 : 0, D3DRenderer.getTextureFormat(format, TextureFilter.FLOAT), 1);
		int channels = 1741343981 * format.channelCount;
		ByteBuffer buffer = stage(width * height * channels * 4);
		for (int row = 0; row < height; row++) {
			for (int i = 0; i < width * channels; i++) buffer.putFloat((row * width * channels + i) * 4, data[offset + row * scanline * channels + i]);
		}
		IDirect3DTexture.Upload(handle, 0, 0, 0, width, height, width * channels * 4, 0, this.device.pixelBufferAddress);
	}

	D3DTexture2D(D3DRenderer device, PixelFormat format, int width, int height, boolean mipmapped, byte[] data, int offset, int scanline) {
		super(device, format, TextureFilter.UNSIGNED_BYTE, mipmapped, width * height);
		this.width = width;
		this.height = height;
		handle = IDirect3DDevice.CreateTexture(device.device, width, height, mipmapped ? 0 : 1, mipmapped ? 1024 : 0, D3DRenderer.getTextureFormat(format, TextureFilter.UNSIGNED_BYTE), 1);
		int channels = 1741343981 * format.channelCount;
		ByteBuffer buffer = stage(width * height * channels);
		for (int row = 0; row < height; row++) {
			buffer.position(row * width * channels);
			buffer.put(data, offset + row * scanline * channels, width * channels);
		}
		IDirect3DTexture.Upload(handle, 0, 0, 0, width, height, width * channels, 0, this.device.pixelBufferAddress);
	}

	/**
	 * The device's pixel buffer, cleared, with room for the given number of bytes.
	 */
	final ByteBuffer stage(int bytes) {
		ByteBuffer buffer = this.device.pixelBuffer;
		if (buffer == null || buffer.capacity() < bytes) {
			buffer = ByteBuffer.allocateDirect(bytes).order(java.nio.ByteOrder.nativeOrder());
			this.device.pixelBuffer = buffer;
			this.device.pixelBufferAddress = DirectBufferHelper.getDirectBufferAddress(buffer);
		}
		buffer.clear();
		return buffer;
	}

	@Override
	public long getHandle() {
		return handle;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public float getTexelWidth(int size) {
		return (float) size / (float) width;
	}

	@Override
	public float getTexelHeight(int size) {
		return (float) size / (float) height;
	}

	@Override
	public void bind() {
		this.device.bindTexture(this);
	}

	@Override
	public void setFilter(FilterMode mode) {
		filterMode = mode;
	}

	@Override
	public void setRepeat(boolean repeatU, boolean repeatV) {
		wrapU = repeatU;
		wrapV = repeatV;
	}

	@Override
	public boolean canRepeat() {
		return true;
	}

	@Override
	public int getAllocatedWidth() {
		return width;
	}

	@Override
	public int getAllocatedHeight() {
		return height;
	}

	@Override
	public float getMaxU() {
		return 1.0F;
	}

	@Override
	public float getMaxV() {
		return 1.0F;
	}

	@Override
	public float toU(float x) {
		return x / (float) width;
	}

	@Override
	public float toU(int x) {
		return (float) x / (float) width;
	}

	@Override
	public float toV(float y) {
		return y / (float) height;
	}

	@Override
	public float toV(int y) {
		return (float) y / (float) height;
	}

	/**
	 * Writes a w x h block of ARGB pixels at (x, y), rows stride ints apart in pixels.
	 */
	@Override
	public void uploadPixels(int x, int y, int w, int h, int[] pixels, int offset, int stride) {
		ByteBuffer buffer = stage(w * h * 4);
		for (int row = 0; row < h; row++) {
			buffer.asIntBuffer().put(row * w, pixels, offset + row * stride, w);
		}
		IDirect3DTexture.Upload(handle, 0, x, y, w, h, w * 4, 0, this.device.pixelBufferAddress);
	}

	/**
	 * Reads a w x h block at (x, y) into pixels through a lockable copy of level 0.
	 */
	@Override
	public void downloadPixels(int x, int y, int w, int h, int[] pixels, int offset) {
		long surface = IDirect3DTexture.GetSurfaceLevel(handle, 0);
		long target = IDirect3DDevice.CreateRenderTarget(this.device.device, w, h, 21, 0, 0, true);
		if (D3DResult.succeeded(IDirect3DDevice.StretchRect(this.device.device, surface, x, y, w, h, target, 0, 0, w, h, 1))) {
			ByteBuffer buffer = stage(w * h * 4);
			IDirect3DSurface.Download(target, 0, 0, w, h, w * 4, 16, this.device.pixelBufferAddress);
			buffer.asIntBuffer().get(pixels, offset, w * h);
		}
		IUnknown.Release(surface);
		IUnknown.Release(target);
	}

	/**
	 * Texel distances as texture coordinates, under the names the render texture uses.
	 */
	public float scaleU(float x) {
		return toU(x);
	}

	public float scaleV(float y) {
		return toV(y);
	}

	public boolean isRepeatU() {
		return wrapU;
	}

	public boolean isRepeatV() {
		return wrapV;
	}

	/**
	 * Sets the texture on the device's active stage.
	 */
	public void upload() {
		bind();
	}

	/**
	 * Writes a w x h block of format texels at (x, y), rows stride texels apart in data.
	 */
	public void uploadBytes(int x, int y, int w, int h, byte[] data, PixelFormat format, int offset, int stride) {
		int channels = 1741343981 * format.channelCount;
		ByteBuffer buffer = stage(w * h * channels);
		for (int row = 0; row < h; row++) {
			buffer.position(row * w * channels);
			buffer.put(data, offset + row * stride * channels, w * channels);
		}
		IDirect3DTexture.Upload(handle, 0, x, y, w, h, w * channels, 0, this.device.pixelBufferAddress);
	}
}
