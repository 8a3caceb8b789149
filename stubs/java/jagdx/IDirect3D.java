package jagdx;

/**
 * Stand-in for the native Direct3D binding (the Direct3D object). No Direct3D device exists here: creation
 * answers a null handle and the device reports no capabilities, so the client does not pick the
 * Direct3D renderer. Calls on the absent device do nothing and answer failure (-1) or a null
 * handle (0) where a result is read.
 */
public class IDirect3D {

	public static long Direct3DCreate() {
		return 0L;
	}

	public static int GetDeviceCaps(long direct3d, int adapter, int type, D3DCAPS caps) {
		return -1;
	}

	public static int GetAdapterIdentifier(long direct3d, int adapter, int flags, D3DADAPTER_IDENTIFIER identifier) {
		return -1;
	}

	public static int GetAdapterDisplayMode(long direct3d, int adapter, D3DDISPLAYMODE mode) {
		return -1;
	}

	public static int CheckDeviceType(long direct3d, int adapter, int type, int displayFormat, int backBufferFormat, boolean windowed) {
		return -1;
	}

	public static int CheckDeviceFormat(long direct3d, int adapter, int type, int adapterFormat, int usage, int resourceType, int checkFormat) {
		return -1;
	}

	public static int CheckDepthStencilMatch(long direct3d, int adapter, int type, int adapterFormat, int renderTargetFormat, int depthStencilFormat) {
		return -1;
	}

	public static int CheckDeviceMultiSampleType(long direct3d, int adapter, int type, int surfaceFormat, boolean windowed, int multiSampleType) {
		return -1;
	}

	public static long CreateDeviceContext(long direct3d, int adapter, int type, java.awt.Canvas canvas, int flags, D3DPRESENT_PARAMETERS parameters) {
		return 0L;
	}
}
