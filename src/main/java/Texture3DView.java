/**
 * A texture as the toolkit hands it out: GlTexture3D is the OpenGL one.
 */
public interface Texture3DView {

	void bindTexture();

	void bindTextureLazy();

	void invalidate();

	void invalidateLazy();

	void bindSampler(Placeholder placeholder);

	void bindSamplerAlt(Placeholder placeholder);

	void bindSamplerState(Placeholder placeholder);
}
