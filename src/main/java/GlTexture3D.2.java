import prinevio.OpenGL;

public class GlTexture3D extends GlTexture implements Texture3DView {
	int height;
	int depth;
	int width;

	@Override
	public void bindTextureLazy() {
		super.bindTexture();
	}

	/**
	 * data must hold w*h*d texels of pixelformat, read from index 0.
	 */
	GlTexture3D(GlContext gl_context, PixelFormat pixelformat, int w, int h,
			int d, boolean mipmapped, byte[] data) {
		super(gl_context, 32879, pixelformat,
				TextureFilter.UNSIGNED_BYTE, w * h * d, mipmapped);
		width = w;
		height = h;
		depth = d;
		gl_context.registerTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glTexImage3Dub(this.target, 0,
				GlContext.internalFormat(pixelformat, filter), width, height,
				depth, 0, GlContext.glFormat(pixelformat), 5121, data, 0);
		// Restores the setting lowered to 1 above, since pixel-store state is shared across the
		// context.
		OpenGL.glPixelStorei(3317, 4);
		// isReady() runs only for mipmapped textures, and only after level 0 is uploaded.
		if (mipmapped)
			isReady();
	}

	@Override
	public void bindSampler(Placeholder placeholder) {
		super.bindSampler(placeholder);
	}

	@Override
	public void invalidate() {
		super.invalidate();
	}

	@Override
	public void invalidateLazy() {
		super.invalidate();
	}

	@Override
	public void bindSamplerAlt(Placeholder placeholder) {
		super.bindSampler(placeholder);
	}

	@Override
	public void bindTexture() {
		super.bindTexture();
	}

	@Override
	public void bindSamplerState(Placeholder placeholder) {
		super.bindSampler(placeholder);
	}
}
