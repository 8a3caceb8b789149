/*
 * Builds a cube-map texture from six square faces of int pixels, swapping red and blue in the
 * caller's arrays before upload. It then uploads each face either with mipmaps through the
 * inherited helper or as a single base level. Binding, invalidation and sampler calls all pass to
 * the parent texture.
 */
import prinevio.OpenGL;

public class GlCubeTexture extends GlTexture implements CubeTextureView {

	static final int CUBE_MAP_FACE_BASE = 0x8515;

	@Override
	public void invalidate() {
		super.invalidate();

	}

	@Override
	public void bindTexture() {
		super.bindTexture();

	}

	@Override
	public void bindTextureLazy() {
		super.bindTexture();
	}

	GlCubeTexture(GlContext gl_context, int size, boolean mipmapped, int[][] pixels) {
		// The size passed is the texel count over all faces, so a size of 4 gives 4*4*6 = 96.
		super(gl_context, 34067,
				PixelFormat.RGBA,
				TextureFilter.UNSIGNED_BYTE, size * size * 6, mipmapped);
		// Swap the red and blue channels of every pixel.
		for (int face = 0; face < 6; face++) {
			for (int index = 0; index < pixels[face].length; index++) {
				int pixel = pixels[face][index];
				// Alpha and green stay put while bytes 0 and 2 trade places, so 0xAABBCCDD becomes
				// 0xAADDCCBB.
				pixels[face][index] = (((pixel & 0xff) << 16)
						| ((pixel >> 16) & 0xff) | (pixel & ~0xff00ff));
			}
		}
		gl_context.registerTexture(this);
		// OpenGL uploads go to the bound texture, so binding must come first.
		context.bindTexture(this);
		if (mipmapped) {
			// Each face uses the target CUBE_MAP_FACE_BASE plus its index from 0 to 5.
			for (int face = 0; face < 6; face++)
				uploadCubeFaces(CUBE_MAP_FACE_BASE + face, size, size,
						pixels[face]);
		} else {
			for (int face = 0; face < 6; face++) {
				OpenGL
						.glTexImage2Di(CUBE_MAP_FACE_BASE + face, 0,
								GlContext.internalFormat(format, filter),
								size, size, 0, GlContext.glFormat(format),
								gl_context.intPixelType, pixels[face], 0);
			}
		}
	}

	/**
	 * Uploads one face with all its mipmap levels; the pixels are RGBA ints after the swap above.
	 */
	void uploadCubeFaces(int faceTarget, int width, int height, int[] pixels) {
		uploadIntMipmaps(faceTarget, GlContext.internalFormat(format, filter), width, height, GlContext.glFormat(format), context.intPixelType, pixels);
	}

	@Override
	public void invalidateLazy() {
		super.invalidate();

	}

	@Override
	public void bindSampler(Placeholder placeholder) {
		super.bindSampler(placeholder);

	}

	@Override
	public void bindSamplerState(Placeholder placeholder) {
		super.bindSampler(placeholder);
	}

	@Override
	public void bindSamplerAlt(Placeholder placeholder) {
		super.bindSampler(placeholder);

	}
}
