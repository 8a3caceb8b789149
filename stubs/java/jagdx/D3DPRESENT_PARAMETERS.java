package jagdx;

/**
 * Stand-in for the native Direct3D binding (the presentation parameters record). No Direct3D device exists here: creation
 * answers a null handle and the device reports no capabilities, so the client does not pick the
 * Direct3D renderer. Calls on the absent device do nothing and answer failure (-1) or a null
 * handle (0) where a result is read.
 */
public class D3DPRESENT_PARAMETERS {
	public int BackBufferWidth;
	public int BackBufferHeight;
	public int BackBufferFormat;
	public int BackBufferCount;
	public int MultiSampleType;
	public int MultiSampleQuality;
	public boolean Windowed;
	public boolean EnableAutoDepthStencil;
	public int AutoDepthStencilFormat;
	public int PresentationInterval;

	public D3DPRESENT_PARAMETERS(java.awt.Canvas canvas) {
		BackBufferWidth = canvas.getWidth();
		BackBufferHeight = canvas.getHeight();
	}
}
