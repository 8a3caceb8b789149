/**
 * A sprite source on the OpenGL toolkit: the texture its glyphs and sprites are drawn from.
 */
public abstract class OpenGLTextureSource extends TextureSource {

	/**
	 * The one texture that every glyph and sprite of this source is drawn from.
	 */
	OpenGLTexture texture;
}
