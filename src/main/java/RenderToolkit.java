/**
 * Render toolkit as ByteMaskRasterizer, ModelCache and ParticleRenderer2 use it: the hardware
 * toolkits' base, which AbstractRenderer extends.
 */
public abstract class RenderToolkit extends Renderer {

	/**
	 * Leaves templates and host null; the other constructor sets them.
	 */
	RenderToolkit() {
	}

	/** The settings and host a toolkit is made with, handed up to Renderer. */
	RenderToolkit(TemplateTable templates, Host host) {
		super(templates, host);
	}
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

	public int alphaRef;
	public int passCount;
	float waveScale = 1.0F;

	/**
	 * The sun as the scene effects light with it: its direction (one array under both names),
	 * its colour (under the XYZ and RGB names) and the strength of its ambient, lit-side and
	 * unlit-side terms.
	 */
	float[] sunDirectionArray = { 0.0F, -1.0F, 0.0F };
	/**
	 * The same array object, not a copy: writing an element through either name changes both.
	 */
	float[] sunDirection = sunDirectionArray;
	float sunColourX = 1.0F;
	float sunColourY = 1.0F;
	float sunColourZ = 1.0F;
	float sunColourR = 1.0F;
	float sunColourG = 1.0F;
	float sunColourB = 1.0F;
	/**
	 * ambientIntensity starts at 1, while sunIntensity and antiSunIntensity start at 0 until set.
	 */
	float ambientIntensity = 1.0F;
	float sunIntensity;
	float antiSunIntensity;

	/**
	 * The matrices the shader effects upload: the model (scene) matrix, the view, their product,
	 * the projection, view x projection, the texture matrix and the shadow view. The toolkit
	 * keeps the products up to date when it sets the view, model or projection.
	 */
	Matrix42 sceneMatrix = new Matrix42();
	Matrix42 viewMatrix42 = new Matrix42();
	Matrix42 modelView = new Matrix42();
	Matrix42 projectionMatrix = new Matrix42();
	Matrix42 viewProjection = new Matrix42();
	Matrix42 textureMatrix = new Matrix42();
	Matrix42 shadowMatrix = new Matrix42();

	/**
	 * These getters hand out the fields themselves, so changing a returned matrix changes the
	 * toolkit's own state.
	 */
	Matrix42 getDefaultViewMatrix() {
		return sceneMatrix;
	}

	Matrix42 getMatrixForMode() {
		return viewMatrix42;
	}

	Matrix42 getShadowMatrix() {
		// Returns the model-view product, not shadowMatrix; getSecondaryMatrix returns that one.
		return modelView;
	}

	Matrix42 getSecondaryMatrix() {
		return shadowMatrix;
	}

	Matrix42 getProjectionMatrix() {
		return projectionMatrix;
	}

	Matrix42 getFinalMatrix() {
		return viewProjection;
	}

	Matrix42 getUnitMatrix() {
		return textureMatrix;
	}

	/**
	 * The texture unit the toolkit's texture calls act on, and the texture bound there.
	 */
	abstract int getActiveTextureUnit();

	abstract Texture getActiveTexture();

	/**
	 * Whether the render-to-texture the water effects need can be made.
	 */
	abstract boolean isTextureReady();

	/**
	 * The target being drawn to now.
	 */
	GameState2 getActiveTarget(int unused) {
		// The argument is ignored; this is Renderer's surface field, null until a toolkit sets it.
		return surface;
	}

	/**
	 * Sets the active target's viewport and state again after it was resized.
	 */
	abstract void resetAll();

	abstract void refreshState();

	/** Binds a texture on the active unit (HardwareRenderer caches it per unit). */
	abstract void setSampler(Texture sampler);

	/**
	 * The particle renderers' form: their texture is a SlotSource, the toolkit's own texture type.
	 * A device Texture goes to setSampler(Texture); GlRenderer binds its GL textures itself.
	 */
	void setSampler(SlotSource sampler) {
		// The cast throws ClassCastException for a SlotSource that is not also a Texture.
		setSampler((Texture) sampler);
	}

	/** The texture-stage constant colour (GpuRenderer stores it in blendMode; particles pass their diffuse colour). */
	public abstract void setCullMode(int mode);

	/** Flushes the default pass (BaseRenderer: drawOverlay(DEFAULT, 2)); the particle renderers end with it. */
	public abstract void setRenderPassDefault();

	abstract void bindProgram(PartGroupBase arg0);

	abstract void bindStream(int arg0, VertexBuffer arg1);

	abstract Texture createDefaultTexture(PixelFormat arg0, int arg1, int arg2, boolean arg3, float[] arg4);

	abstract VertexBuffer createDepthTarget(boolean arg0);

	abstract IndexBuffer createIndexObject(boolean arg0);

	abstract Texture createIntBuffer(int arg0, int arg1, boolean arg2, int[] arg3);

	PartGroupBase createProgram(VertexStream[] arg0) {
		// Null unless a toolkit overrides it, so callers must handle having no program.
		return null;
	}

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
