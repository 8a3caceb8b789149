/**
 * Render toolkit as ByteMaskRasterizer, ModelCache and ParticleRenderer2 use it: the hardware
 * toolkits' base, which AbstractRenderer extends.
 */
public abstract class RenderToolkit extends Renderer {
	float ambientLight;
	protected int clipX;
	ParticleRenderer particleRenderer;
	protected int texWrapT;
	Matrix4 cameraMatrix;
	Matrix4 scratchMatrix;
	/**
	 * The view-to-fog transform that the particles' depth plane is carried through.
	 */
	Matrix42 depthMatrix;
	Matrix42 particleMatrix;
	TextureManager textureCache;
	int depthFar;
	int depthNear;
	boolean enabled;
	long scratchAddress;
	boolean use3D;
	Matrix42 viewMatrix;

	/**
	 * The target being drawn to now.
	 */
	GameState2 getActiveTarget(int unused) {
		return surface;
	}

	/**
	 * Sets the active target's viewport and state again after it was resized.
	 */
	abstract void resetAll();

	abstract void refreshState();

	abstract void bindProgram(PartGroupBase arg0);

	abstract void bindStream(int arg0, VertexBuffer arg1);

	abstract Texture createDefaultTexture(PixelFormat arg0, int arg1, int arg2, boolean arg3, float[] arg4);

	abstract VertexBuffer createDepthTarget(boolean arg0);

	abstract IndexBuffer createIndexObject(boolean arg0);

	abstract Texture createIntBuffer(int arg0, int arg1, boolean arg2, int[] arg3);

	abstract PartGroupBase createProgram(VertexStream[] arg0);

	abstract Binding findTexture(String arg0);

	abstract float getAspectRatio();

	abstract boolean hasSamplerThree();

	abstract boolean isSupported();

	abstract void setAmbientLight(float arg0);

	abstract void setClipBounds(int arg0, int arg1, int arg2, int arg3);

	abstract void setClipRect2(int arg0, int arg1, int arg2, int arg3);

	abstract void setDepthBuffer(IndexBuffer arg0);

	abstract void setDepthWrite(boolean arg0);
}
