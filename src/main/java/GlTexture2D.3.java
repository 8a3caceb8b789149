import prinevio.OpenGL;

/**
 * A 2D texture (target 3553, GL_TEXTURE_2D) whose storage is exactly its texture size. That is why
 * every getMax* returns 1 and the normalizing methods divide by the stored size.
 */
public class GlTexture2D extends GlTexture implements Texture2D {
	int width;
	int height;

	@Override
	public float getMaxU() {
		return 1.0F;
	}

	/**
	 * Uploads int texels into level 0, or into a full mip chain. Every GL call below acts on
	 * whatever texture is current for target, so setSampler(this) must come first.
	 */
	GlTexture2D(GlRenderer toolkit, final int textureWidth, final int textureHeight, final boolean mipmapped, final int[] pixels, final int offset, final int rowLength) {
		super(toolkit, 3553, PixelFormat.RGBA, TextureFilter.BYTE, textureWidth * textureHeight, mipmapped);
		width = textureWidth;
		height = textureHeight;
		renderer.setSampler(this);
		// The mip helper gets no offset or row length. It is used only when the data starts at
		// index 0 and rows are tightly packed; any other layout uploads level 0 alone.
		if (mipmapped && rowLength == 0 && offset == 0) uploadMipmappedInts(target, textureWidth, textureHeight, pixels);
		else {
			// 3314 is GL_UNPACK_ROW_LENGTH
			OpenGL.glPixelStorei(3314, rowLength);
			// The offset counts ints, and GL takes bytes, so it is scaled by 4 (offset 10 is byte
			// 40). 6408 is GL_RGBA storage, filled from 32993 (GL_BGRA) source order.
			OpenGL.glTexImage2Di(target, 0, 6408, width, height, 0, 32993, renderer.intPixelType, pixels, offset * 4);
			// Row length goes back to 0 so later uploads treat their rows as tightly packed again.
			OpenGL.glPixelStorei(3314, 0);
		}
	}

	GlTexture2D(GlRenderer toolkit, PixelFormat pixelFormat, final int textureWidth, final int textureHeight, final boolean mipmapped, final float[] pixels, final int offset, final int rowLength) {
		super(toolkit, 3553, pixelFormat, TextureFilter.FLOAT, textureWidth * textureHeight, mipmapped);
		width = textureWidth;
		height = textureHeight;
		renderer.setSampler(this);
		if (mipmapped && rowLength == 0 && offset == 0) uploadMipmappedFloats(target, textureWidth, textureHeight, pixels);
		else {
			OpenGL.glPixelStorei(3314, rowLength);
			// 5126 is GL_FLOAT. Floats are 4 bytes, so the offset is scaled like the int path.
			OpenGL.glTexImage2Df(target, 0, GlRenderer.getInternalFormat(format, dataType), textureWidth, textureHeight, 0, GlRenderer.getGlFormat(format), 5126, pixels, offset * 4);
			OpenGL.glPixelStorei(3314, 0);
		}
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public float getMaxV() {
		return 1.0F;
	}

	GlTexture2D(GlRenderer toolkit, PixelFormat pixelFormat, final int textureWidth, final int textureHeight, final boolean mipmapped, final byte[] pixels, final int offset, final int rowLength) {
		super(toolkit, 3553, pixelFormat, TextureFilter.BYTE, textureWidth * textureHeight, mipmapped);
		width = textureWidth;
		height = textureHeight;
		renderer.setSampler(this);
		// 3317 is GL_UNPACK_ALIGNMENT, byte rows are tightly packed
		OpenGL.glPixelStorei(3317, 1);
		if (mipmapped && rowLength == 0 && offset == 0) uploadMipmappedBytes(target, textureWidth, textureHeight, pixels);
		else {
			// Compressed sizes below: DXT1 is half a byte per texel and DXT5 one byte. A 256x256
			// image is 32768 or 65536 bytes. The byte offset is passed unscaled.
			OpenGL.glPixelStorei(3314, rowLength);
			// 33777 and 33779 are the DXT1 and DXT5 compressed formats
			if (format == PixelFormat.DXT1) OpenGL.glCompressedTexImage2Dub(target, 0, 33777, textureWidth, textureHeight, 0, textureWidth * textureHeight / 2, pixels, offset);
			else if (format == PixelFormat.DXT5) OpenGL.glCompressedTexImage2Dub(target, 0, 33779, textureWidth, textureHeight, 0, textureWidth * textureHeight, pixels, offset);
			else OpenGL.glTexImage2Dub(target, 0, GlRenderer.getInternalFormat(format, dataType), textureWidth, textureHeight, 0, GlRenderer.getGlFormat(format), 5121, pixels, offset);
			OpenGL.glPixelStorei(3314, 0);
		}
		// Alignment goes back to 4, the GL default. The int and float uploads never set alignment
		// themselves.
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void flushAll() {
		super.flush();
	}

	@Override
	public float getMaxT() {
		return 1.0F;
	}

	/**
	 * Passing null pixels allocates level 0 without filling it. The contents stay undefined until
	 * a sub-image upload or render writes them.
	 */
	GlTexture2D(GlRenderer toolkit, PixelFormat pixelFormat, final TextureFilter textureFilter, final int textureWidth, final int textureHeight) {
		super(toolkit, 3553, pixelFormat, textureFilter, textureWidth * textureHeight, false);
		width = textureWidth;
		height = textureHeight;
		renderer.setSampler(this);
		OpenGL.glTexImage2Dub(target, 0, GlRenderer.getInternalFormat(format, dataType), textureWidth, textureHeight, 0, GlRenderer.getGlFormat(format), GlRenderer.getGlType(dataType), null, 0);
	}

	@Override
	public boolean isPowerOfTwo() {
		return true;
	}

	@Override
	public void setWrapStates(final boolean repeatS, final boolean repeatT) {
		renderer.setSampler(this);
		// 10242 and 10243 are the S and T wrap parameters. Each axis either repeats (10497) or
		// clamps to the edge (33071).
		OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
		OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
	}

	@Override
	public void bindTo(final Placeholder unit) {
		super.attachTo(unit);
	}

	@Override
	public void uploadSubImageBytes(final int x, final int y, final int regionWidth, final int regionHeight, final byte[] pixels, final PixelFormat pixelFormat, final int offset, final int rowLength) {
		renderer.setSampler(this);
		// Byte rows may be any length, so alignment 1 stops GL padding each row to 4 bytes.
		// Alignment is restored to 4 afterwards.
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Dub(target, 0, x, y, regionWidth, regionHeight, GlRenderer.getGlFormat(pixelFormat), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	void uploadSubImageFloats(int x, int y, int regionWidth, int regionHeight, float[] pixels, PixelFormat pixelFormat, int offset, int rowLength) {
		renderer.setSampler(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Df(target, 0, x, y, regionWidth, regionHeight, GlRenderer.getGlFormat(pixelFormat), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public void readPixelsInto(final int x, final int y, final int regionWidth, final int regionHeight, final int[] dest, final int destOffset) {
		// The whole of level 0 is read, one BGRA texel per int, whatever the region size. Texels
		// are indexed row * width. For y = 2 and regionHeight = 3, source rows 4, 3, 2 land in
		// dest rows 0, 1, 2.
		final int[] texels = new int[width * height];
		renderer.setSampler(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
		// rows are copied in reverse order
		for (int row = 0; row < regionHeight; row++)
			System.arraycopy(texels, (y + regionHeight - 1 - row) * width, dest, destOffset + row * regionWidth, regionWidth);
	}

	@Override
	public TextureView createView(int i) {
		// Every view factory here wraps this texture with the given value in the same attachment
		// type.
		return new GlFramebufferAttachment(this, i);
	}

	@Override
	public boolean isValid() {
		return super.isValid();
	}

	@Override
	public float getMaxS() {
		return 1.0F;
	}

	@Override
	public void attachTo(Placeholder unit) {
		super.attachTo(unit);
	}

	@Override
	public void flush() {
		super.flush();
	}

	@Override
	public void readPixelsIntoFlipped(int x, int y, int regionWidth, int regionHeight, int[] dest, int destOffset) {
		int[] texels = new int[width * height];
		renderer.setSampler(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
		for (int row = 0; row < regionHeight; row++)
			System.arraycopy(texels, (y + regionHeight - 1 - row) * width, dest, destOffset + row * regionWidth, regionWidth);
	}

	@Override
	public int getTextureWidth() {
		return width;
	}

	@Override
	public int getRowWidth() {
		return width;
	}

	@Override
	public boolean isSampled() {
		return true;
	}

	@Override
	public int getTextureHeight() {
		return height;
	}

	@Override
	public int getStorageHeight() {
		return height;
	}

	@Override
	public float toNormalizedS(float f) {
		return f / width;
	}

	@Override
	public float toNormalizedT(float f) {
		return f / width;
	}

	@Override
	public float toNormalizedR(float f) {
		return f / width;
	}

	@Override
	public int getStorageWidth() {
		return width;
	}

	@Override
	public float toNormalizedV(float f) {
		return f / height;
	}

	@Override
	public void uploadSubImageBytesAligned(final int x, final int y, final int regionWidth, final int regionHeight, final byte[] pixels, final PixelFormat pixelFormat, final int offset, final int rowLength) {
		renderer.setSampler(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Dub(target, 0, x, y, regionWidth, regionHeight, GlRenderer.getGlFormat(pixelFormat), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public boolean isReadable() {
		return true;
	}

	@Override
	public void setWrapMode(final boolean repeatS, final boolean repeatT) {
		renderer.setSampler(this);
		OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
		OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
	}

	@Override
	public void uploadSubImageIntsRow(final int x, final int y, final int regionWidth, final int regionHeight, final int[] pixels, final int offset, final int rowLength) {
		renderer.setSampler(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Di(target, 0, x, y, regionWidth, regionHeight, 32993, renderer.intPixelType, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	void uploadSubImageFloatsRow(int x, int y, int regionWidth, int regionHeight, float[] pixels, PixelFormat pixelFormat, int offset, int rowLength) {
		renderer.setSampler(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Df(target, 0, x, y, regionWidth, regionHeight, GlRenderer.getGlFormat(pixelFormat), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public float toNormalizedQ(float f) {
		return f / width;
	}

	@Override
	public void readBackPixels(int x, int y, int regionWidth, int regionHeight, int[] dest, int destOffset) {
		int[] texels = new int[width * height];
		renderer.setSampler(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
		for (int row = 0; row < regionHeight; row++)
			System.arraycopy(texels, (y + regionHeight - 1 - row) * width, dest, destOffset + row * regionWidth, regionWidth);
	}

	@Override
	public void readBackPixelsInts(int x, int y, int regionWidth, int regionHeight, int[] dest, int destOffset) {
		int[] texels = new int[width * height];
		renderer.setSampler(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
		for (int row = 0; row < regionHeight; row++)
			System.arraycopy(texels, (y + regionHeight - 1 - row) * width, dest, destOffset + row * regionWidth, regionWidth);
	}

	@Override
	public void readBackPixelsFlipped(int x, int y, int regionWidth, int regionHeight, int[] dest, int destOffset) {
		int[] texels = new int[width * height];
		renderer.setSampler(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
		for (int row = 0; row < regionHeight; row++)
			System.arraycopy(texels, (y + regionHeight - 1 - row) * width, dest, destOffset + row * regionWidth, regionWidth);
	}

	@Override
	public void unbind() {
		super.unbind();
	}

	@Override
	public float toNormalizedX(float f) {
		return f / width;
	}

	@Override
	public float getMaxR() {
		return 1.0F;
	}

	@Override
	public float getMaxQ() {
		return 1.0F;
	}

	@Override
	public float getMaxX() {
		return 1.0F;
	}

	@Override
	public float getMaxY() {
		return 1.0F;
	}

	@Override
	public void readBackPixelsRows(int x, int y, int regionWidth, int regionHeight, int[] dest, int destOffset) {
		int[] texels = new int[width * height];
		renderer.setSampler(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
		for (int row = 0; row < regionHeight; row++)
			System.arraycopy(texels, (y + regionHeight - 1 - row) * width, dest, destOffset + row * regionWidth, regionWidth);
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void attachToAlt(Placeholder unit) {
		super.attachTo(unit);
	}

	void uploadSubImageFloatsAligned(int x, int y, int regionWidth, int regionHeight, float[] pixels, PixelFormat pixelFormat, int offset, int rowLength) {
		renderer.setSampler(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Df(target, 0, x, y, regionWidth, regionHeight, GlRenderer.getGlFormat(pixelFormat), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public TextureView createFaceView(int i) {
		return new GlFramebufferAttachment(this, i);
	}

	@Override
	public TextureView createLevelView(int i) {
		return new GlFramebufferAttachment(this, i);
	}

	@Override
	public TextureView createLayerView(int i) {
		return new GlFramebufferAttachment(this, i);
	}

	@Override
	public TextureView createMipView(int i) {
		return new GlFramebufferAttachment(this, i);
	}

	@Override
	public TextureView createSliceView(int i) {
		return new GlFramebufferAttachment(this, i);
	}

	@Override
	public void uploadSubImageInts(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset, int rowLength) {
		renderer.setSampler(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Di(target, 0, x, y, regionWidth, regionHeight, 32993, renderer.intPixelType, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public void unbindAll() {
		super.unbind();
	}

	@Override
	public boolean isComplete() {
		return super.isValid();
	}

	@Override
	public TextureView createRangeView(int i) {
		return new GlFramebufferAttachment(this, i);
	}

	@Override
	public float toNormalizedY(float f) {
		return f / height;
	}
}
