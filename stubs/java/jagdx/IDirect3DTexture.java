package jagdx;

/**
 * Stand-in for the native Direct3D binding (a texture). No Direct3D device exists here: creation
 * answers a null handle and the device reports no capabilities, so the client does not pick the
 * Direct3D renderer. Calls on the absent device do nothing and answer failure (-1) or a null
 * handle (0) where a result is read.
 */
public class IDirect3DTexture {

	public static long GetSurfaceLevel(long texture, int level) {
		return 0L;
	}

	public static int Upload(long texture, int level, int x, int y, int width, int height, int pitch, int format, long address) {
		return -1;
	}
}
