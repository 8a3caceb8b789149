/**
 * A texture as the toolkit hands it out: GlTexture2D is the OpenGL one.
 */
public interface Texture2DView {
}
