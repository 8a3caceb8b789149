import jagdx.IDirect3DDevice;

/**
 * A shader made on the Direct3D device from compiled bytecode. The bytecode's first token is its
 * version, 0xFFFFnnnn for a pixel shader and 0xFFFEnnnn for a vertex shader, which decides which
 * kind the device makes.
 */
public class D3DShader {
	D3DRenderer renderer;
	long handle;
	boolean pixelShader;

	D3DShader(D3DRenderer renderer, ShaderBytecode bytecode) {
		this.renderer = renderer;
		byte[] bytes = bytecode.bytes;
		// The first token is read little-endian. Bytes 00 03 FF FF give 0xFFFF0300, a pixel
		// shader. Fewer than four bytes give 0, which makes a vertex shader.
		int version = bytes.length < 4 ? 0 : (bytes[0] & 0xff) | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
		pixelShader = (version >>> 16) == 0xffff;
		handle = pixelShader ? IDirect3DDevice.CreatePixelShader(renderer.device, bytes) : IDirect3DDevice.CreateVertexShader(renderer.device, bytes);
	}

	/**
	 * Sets the shader on the device, in the slot of its kind.
	 */
	void bind() {
		if (pixelShader) IDirect3DDevice.SetPixelShader(renderer.device, handle);
		else IDirect3DDevice.SetVertexShader(renderer.device, handle);
	}

	/**
	 * Hands the handle to the device to release once it is no longer in use.
	 */
	void release() {
		// Zeroed so that finalize after an explicit release queues nothing twice.
		if (handle != 0L) {
			renderer.queueRelease(handle);
			handle = 0L;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		release();
		super.finalize();
	}
}
