/**
 * A texture as the toolkit hands it out: GlCubeTexture is the OpenGL one.
 */
public interface CubeTextureView {
}
