/**
 * A texture as the toolkit hands it out: GlTexture3D is the OpenGL one.
 */
public interface Texture3DView {
}
