package jagdx;

/**
 * Stand-in for the native Direct3D binding (the device capabilities record). No Direct3D device exists here: creation
 * answers a null handle and the device reports no capabilities, so the client does not pick the
 * Direct3D renderer. Calls on the absent device do nothing and answer failure (-1) or a null
 * handle (0) where a result is read.
 */
public class D3DCAPS {
	public int DevCaps;
	public int MaxActiveLights;
	public int MaxSimultaneousTextures;
	public int MaxStreams;
	public int NumSimultaneousRTs;
	public int PixelShaderVersion;
	public int VertexShaderVersion;
	public int SrcBlendCaps;
	public int DestBlendCaps;
	public int TextureCaps;
	public int TextureOpCaps;
}
