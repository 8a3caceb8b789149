/**
 * The OpenGL toolkit, under the name GlToolkit that some of its files give it. OpenGLRenderer,
 * GlContext, GlToolkit and OpenGlToolkit extend one another, so the toolkit passes under each.
 */
public abstract class GlToolkit extends GlContext {

	GlToolkit(TemplateTable templates, Host host, CacheStore cacheStore, int samples, int uploads) {
		super(templates, host, cacheStore, samples, uploads);
	}
	/**
	 * Java leaves these false, and capabilities null, until something assigns them.
	 */
	GlCapabilities capabilities;
	boolean supportsNpotTextures;
	boolean supportsRectangleTextures;
	boolean supportsTexture3d;

	abstract void deleteProgram(int arg0);

	abstract boolean supportsFloatTextures();
}
