/**
 * The OpenGL toolkit under the name its glyph painter gives it: the texture unit and combiner
 * state a glyph draw sets.
 */
public abstract class OpenGLContext extends OpenGlToolkit {

	/**
	 * Passes every argument up unchanged; this class adds only the glyph hooks.
	 */
	OpenGLContext(TemplateTable templates, Host host, CacheStore cacheStore, int samples, int uploads) {
		super(templates, host, cacheStore, samples, uploads);
	}

	abstract void resetState();

	abstract void setActiveUnit(int unit);

	abstract void setCombine(int rgbMode, int alphaMode);

	abstract void setOperand(int index, int source, int operand);
}
