/**
 * The OpenGL toolkit, under the name OpenGLRenderer that some of its files give it. OpenGLRenderer,
 * GlContext, GlToolkit and OpenGlToolkit extend one another, so the toolkit passes under each.
 */
public abstract class OpenGLRenderer extends AbstractRenderer {
	boolean framebufferSupported;
	boolean supportsGenerateMipmap;
	int textureMemoryUsage;

	abstract void bindTexture(CubeMapTexture arg0);

	abstract void bindTexture(GlResource arg0);

	abstract void bindTexture(Texture1D arg0);

	abstract void deleteFramebuffer(int arg0);

	abstract FrameBuffer getCurrentFramebuffer(int arg0);

	abstract void onFramebufferBound();

	abstract void onFramebufferResized();

	abstract void queueTextureDeletion(int arg0, int arg1);
}
