import jagdx.IDirect3DDevice;

/**
 * A vertex declaration made on the Direct3D device from the toolkit's vertex elements; the
 * toolkit sets its handle on the device before it draws from the vertex streams.
 */
public class D3DVertexDeclaration implements VertexDeclaration {
	D3DRenderer renderer;
	long handle;
	VertexElement[] elements;

	D3DVertexDeclaration(D3DRenderer renderer, VertexElement[] elements) {
		this.renderer = renderer;
		// Kept alongside the handle the device made from them.
		this.elements = elements;
		handle = IDirect3DDevice.CreateVertexDeclaration(renderer.device, elements);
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
