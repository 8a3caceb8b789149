/**
 * A texture as the toolkit hands it out: GlCubeTexture is the OpenGL one.
 */
public interface CubeTextureView {

	/**
	 * Each operation comes in a direct form and a Lazy form.
	 */
	void bindTexture();

	void bindTextureLazy();

	void invalidate();

	void invalidateLazy();

	void bindSampler(Placeholder placeholder);

	void bindSamplerAlt(Placeholder placeholder);

	void bindSamplerState(Placeholder placeholder);
}
