package jagdx;

/**
 * Stand-in for the native Direct3D binding (a light record). No Direct3D device exists here: creation
 * answers a null handle and the device reports no capabilities, so the client does not pick the
 * Direct3D renderer. Calls on the absent device do nothing and answer failure (-1) or a null
 * handle (0) where a result is read.
 */
public class D3DLIGHT {

	public static long Create() {
		return 0L;
	}

	public static void Destroy(long light) {
	}

	public static void SetType(long light, int type) {
	}

	public static void SetAmbient(long light, float red, float green, float blue, float alpha) {
	}

	public static void SetDiffuse(long light, float red, float green, float blue, float alpha) {
	}

	public static void SetDirection(long light, float x, float y, float z) {
	}

	public static void SetPosition(long light, float x, float y, float z) {
	}

	public static void SetRange(long light, float range) {
	}

	public static void SetAttenuation(long light, float constant, float linear, float quadratic) {
	}
}
