/**
 * The OpenGL toolkit, under the name OpenGlToolkit that some of its files give it. OpenGLRenderer,
 * GlContext, GlToolkit and OpenGlToolkit extend one another, so the toolkit passes under each.
 */
public abstract class OpenGlToolkit extends GlToolkit {

	/**
	 * Passes every argument up unchanged.
	 */
	OpenGlToolkit(TemplateTable templates, Host host, CacheStore cacheStore, int samples, int uploads) {
		super(templates, host, cacheStore, samples, uploads);
	}
	/**
	 * This class only declares this state; nothing here reads or writes it.
	 */
	float shadowLight;
	GlTexture lightTexture;
	boolean bigEndian;
	int fogColor;
	int fogStart;
	int fogEnd;
	IndexStream indexStream;
	int maskShift;
	int[] scratchX;
	int[] scratchY;
	int shadowOffsetX;
	int shadowOffsetZ;
	float sunLight;
	TemplateTable templateTable;
	int[] tileIndexScratch;

	abstract void applyLights();

	abstract void beginOrthoDraw();

	abstract void drawIndexed(GlIndexBuffer arg0, int arg1, int arg2, int arg3);

	abstract Viewport getViewport(int arg0);

	abstract void prepareTerrainDraw();

	abstract void setAlphaThreshold(int arg0);


	abstract void setDepthMask(boolean arg0);

	abstract void setDepthTest(boolean arg0);



	/**
	 * Takes the same three arguments as OpenGLContext.setOperand, as does setTextureRgbOperand.
	 */
	abstract void setTextureAlphaOperand(int arg0, int arg1, int arg2);

	abstract void setTextureCombine(int arg0, int arg1);

	abstract void setTextureRgbOperand(int arg0, int arg1, int arg2);

	abstract void setVertexAttributes(SceneObjectEntry arg0, SceneObjectEntry arg1, SceneObjectEntry arg2, SceneObjectEntry arg3);
}
