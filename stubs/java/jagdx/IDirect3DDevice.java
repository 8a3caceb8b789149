/*
 * Every method here ignores all its arguments, the device handle included, and answers a fixed
 * value: 0 for each handle it would create or get, and -1 for each status. So no call draws
 * anything, sets state or frees anything. In Direct3D 9 these device calls return zero (D3D_OK) on
 * success and create real objects, so no call here ever reports success.
 */
package jagdx;

/**
 * Stand-in for the native Direct3D binding (the device). No Direct3D device exists here: creation
 * answers a null handle and the device reports no capabilities, so the client does not pick the
 * Direct3D renderer. Calls on the absent device do nothing and answer failure (-1) or a null
 * handle (0) where a result is read.
 */
public class IDirect3DDevice {

	public static int BeginScene(long device) {
		return -1;
	}

	public static int EndScene(long device) {
		return -1;
	}

	public static int Clear(long device, int flags, int colour, float depth, int stencil) {
		return -1;
	}

	public static int TestCooperativeLevel(long device) {
		return -1;
	}

	public static int Reset(long device, D3DPRESENT_PARAMETERS parameters) {
		return -1;
	}

	public static void Destroy(long device) {
	}

	public static long CreateEventQuery(long device) {
		return 0L;
	}

	public static long CreateRenderTarget(long device, int width, int height, int format, int multiSample, int quality, boolean lockable) {
		return 0L;
	}

	public static long CreateDepthStencilSurface(long device, int width, int height, int format, int multiSample, int quality, boolean discard) {
		return 0L;
	}

	public static long CreateAdditionalSwapChain(long device, D3DPRESENT_PARAMETERS parameters) {
		return 0L;
	}

	public static long CreateVertexDeclaration(long device, Object[] elements) {
		return 0L;
	}

	public static long CreateTexture(long device, int width, int height, int levels, int usage, int format, int pool) {
		return 0L;
	}

	public static long CreateCubeTexture(long device, int size, int levels, int usage, int format, int pool) {
		return 0L;
	}

	public static long CreateVolumeTexture(long device, int width, int height, int depth, int levels, int usage, int format, int pool) {
		return 0L;
	}

	public static long CreateVertexBuffer(long device, int length, int usage, int fvf, int pool) {
		return 0L;
	}

	public static long CreateIndexBuffer(long device, int length, int usage, int format, int pool) {
		return 0L;
	}

	public static long CreatePixelShader(long device, byte[] bytecode) {
		return 0L;
	}

	public static long CreateVertexShader(long device, byte[] bytecode) {
		return 0L;
	}

	public static long GetRenderTarget(long device, int index) {
		return 0L;
	}

	public static long GetDepthStencilSurface(long device) {
		return 0L;
	}

	public static long GetSwapChain(long device, int index) {
		return 0L;
	}

	public static int SetRenderTarget(long device, int index, long surface) {
		return -1;
	}

	public static int SetDepthStencilSurface(long device, long surface) {
		return -1;
	}

	public static int StretchRect(long device, long source, int sourceX, int sourceY, int sourceWidth, int sourceHeight, long target, int targetX, int targetY, int targetWidth, int targetHeight, int filter) {
		return -1;
	}

	public static int DrawPrimitive(long device, int type, int start, int count) {
		return -1;
	}

	public static int DrawIndexedPrimitive(long device, int type, int baseVertex, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
		return -1;
	}

	public static int DrawIndexedPrimitiveIB(long device, long indices, int type, int baseVertex, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
		return -1;
	}

	public static int SetIndices(long device, long indices) {
		return -1;
	}

	public static int SetStreamSource(long device, int stream, long buffer, int offset, int stride) {
		return -1;
	}

	public static int SetVertexDeclaration(long device, long declaration) {
		return -1;
	}

	public static int SetTexture(long device, int stage, long texture) {
		return -1;
	}

	public static int SetTransform(long device, int state, float[] matrix) {
		return -1;
	}

	public static int SetLight(long device, int index, long light) {
		return -1;
	}

	public static int LightEnable(long device, int index, boolean enable) {
		return -1;
	}

	public static int SetPixelShader(long device, long shader) {
		return -1;
	}

	public static int SetVertexShader(long device, long shader) {
		return -1;
	}

	public static int SetPixelShaderConstantF(long device, int start, long constants, int count) {
		return -1;
	}

	public static int SetVertexShaderConstantF(long device, int start, long constants, int count) {
		return -1;
	}

	public static int SetRenderState(long device, int state, int value) {
		return -1;
	}

	public static int method16773(long device, int state, float value) {
		return -1;
	}

	public static int method16774(long device, int state, boolean value) {
		return -1;
	}

	public static int SetSamplerState(long device, int sampler, int type, int value) {
		return -1;
	}

	public static int SetTextureStageState(long device, int stage, int type, int value) {
		return -1;
	}

	public static int SetScissorRect(long device, int x, int y, int width, int height) {
		return -1;
	}

	public static int SetViewport(long device, int x, int y, int width, int height, float minZ, float maxZ) {
		return -1;
	}
}
