/**
 * Open gltexture as OpenGLContext, OpenGLGlyphPainter and OpenGLTextureSource use it.
 */
public abstract class OpenGLTexture {
	float height;
	float maxV;
	float width;

	abstract void setMipmapped(boolean arg0);
}
