package jagdx;

/**
 * Stand-in for the native Direct3D binding (a swap chain). No Direct3D device exists here: creation
 * answers a null handle and the device reports no capabilities, so the client does not pick the
 * Direct3D renderer. Calls on the absent device do nothing and answer failure (-1) or a null
 * handle (0) where a result is read.
 */
public class IDirect3DSwapChain {

	public static long GetBackBuffer(long swapChain, int index, int type) {
		return 0L;
	}

	public static int Present(long swapChain, int flags) {
		return -1;
	}
}
