package jagdx;

/**
 * Stand-in for the native Direct3D binding (an index buffer). No Direct3D device exists here: creation
 * answers a null handle and the device reports no capabilities, so the client does not pick the
 * Direct3D renderer. Calls on the absent device do nothing and answer failure (-1) or a null
 * handle (0) where a result is read.
 */
public class IDirect3DIndexBuffer {

	public static long Lock(long buffer, int offset, int length, int flags) {
		return 0L;
	}

	public static int Unlock(long buffer) {
		return -1;
	}
}
