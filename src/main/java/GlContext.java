/**
 * The OpenGL toolkit, under the name GlContext that some of its files give it. OpenGLRenderer,
 * GlContext, GlToolkit and OpenGlToolkit extend one another, so the toolkit passes under each.
 */
public abstract class GlContext extends OpenGLRenderer {

	/**
	 * Passes every argument unchanged to OpenGLRenderer.
	 */
	GlContext(TemplateTable templates, Host host, CacheStore cacheStore, int samples, int uploads) {
		super(templates, host, cacheStore, samples, uploads);
	}
	/**
	 * GlRenderer's constructor sets this to true.
	 */
	boolean cubeMapSupported;

	abstract void bindTexture(GlTexture arg0);

	/**
	 * Makes texture the one the following GL texture calls act on.
	 */
	void setSampler(GlTexture texture) {
		// Forwards to the abstract bindTexture, so each toolkit decides what a bind does on the
		// device.
		bindTexture(texture);
	}

	abstract void registerTexture(GlCubeTexture arg0);

	abstract void registerTexture(GlTexture2D arg0);

	abstract void registerTexture(GlTexture3D arg0);

	abstract void releaseProgram(int arg0);

	abstract void selectTextureUnit(int arg0);

	abstract void setAlphaOperand(int arg0, int arg1, int arg2);

	abstract void setBoundLevel(int arg0);

	abstract void setCombineMode(int arg0, int arg1);

	abstract void setLodBias(int arg0);

	abstract void setRgbOperand(int arg0, int arg1, int arg2);
}
