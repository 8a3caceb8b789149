import prinevio.OpenGL;

public class GlTexture2D extends GlTexture implements Texture2DView {

	int width;
	int height;

	@Override
	public int getWidth() {
		return width;
	}

	/**
	 * offset counts int pixels and is multiplied by 4 to give a byte offset. rowLength is the
	 * source row stride in pixels.
	 */
	GlTexture2D(GlContext gl_context, int w, int h, int[] pixels, int offset,
			int rowLength) {
		super(gl_context, 34037,
				PixelFormat.RGBA,
				TextureFilter.UNSIGNED_BYTE, w * h, false);
		width = w;
		height = h;
		gl_context.registerTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexImage2Di(this.target, 0, 6408, width, height, 0, 32993,
				gl_context.pixelType, pixels, offset * 4);
		// Pixel-store state belongs to the whole context, so the row length is put back to 0;
		// otherwise later uploads would use this stride.
		OpenGL.glPixelStorei(3314, 0);
	}

	GlTexture2D(GlContext gl_context, PixelFormat pixelformat, int w, int h,
			byte[] data, int offset, int rowLength) {
		super(gl_context, 34037, pixelformat,
				TextureFilter.UNSIGNED_BYTE, w * h, false);
		width = w;
		height = h;
		gl_context.registerTexture(this);
		// This setting is lowered to 1 for the upload and put back to 4 after it, so later uploads
		// see it unchanged.
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexImage2Dub(this.target, 0,
				GlContext.internalFormat(pixelformat, filter), w, h, 0,
				GlContext.glFormat(pixelformat), 5121, data, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	GlTexture2D(GlContext gl_context, PixelFormat pixelformat, int w, int h,
			float[] data, int offset, int rowLength) {
		super(gl_context, 34037, pixelformat,
				TextureFilter.FLOAT, w * h, false);
		width = w;
		height = h;
		gl_context.registerTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexImage2Df(this.target, 0,
				GlContext.internalFormat(pixelformat, filter), w, h, 0,
				GlContext.glFormat(pixelformat), 5126, data, offset * 4);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public void readRegionDirect(int x, int y, int w, int h,
			int[] dest, int offset) {
		// The whole level is read into a fresh width*height buffer on every call, whatever the
		// region size. dest must hold at least offset + w*h ints.
		int[] texels = new int[width * height];
		gl_context.registerTexture(this);
		OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, texels, 0);
		// Rows are copied bottom-up to flip the image vertically.
		for (int row = 0; row < h; row++)
			System.arraycopy(texels, (y + h - 1 - row) * width,
					dest, offset + row * w, w);
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public TextureView createRowView(int i) {
		// Every create*View method wraps this texture and the index in a new
		// FramebufferAttachment.
		return new FramebufferAttachment(this, i);
	}

	@Override
	public void uploadBytes(int x, int y, int w, int h,
			byte[] data, PixelFormat pixelformat, int offset, int rowLength) {
		// A rowLength of 0 means the rows are packed at width w.
		if (rowLength == 0)
			rowLength = w;
		gl_context.registerTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		// The row length is set only when it differs from w, and reset only in that same case.
		if (w != rowLength)
			OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Dub(this.target, 0, x, y, w, h,
				GlContext.glFormat(pixelformat), 5121, data, offset);
		if (w != rowLength)
			OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public boolean isReadable() {
		// Reports false whatever the format.
		return false;
	}

	@Override
	public TextureView createColumnView(int i) {
		return new FramebufferAttachment(this, i);
	}

	@Override
	public boolean isWritable() {
		return false;
	}

	@Override
	public void applyFilterSettings(boolean first, boolean second) {
	}

	@Override
	public void uploadInts(int x, int y, int w, int h, int[] pixels,
			int offset, int rowLength) {
		if (rowLength == 0)
			rowLength = w;
		gl_context.registerTexture(this);
		if (w != rowLength)
			OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Di(this.target, 0, x, y, w, h, 32993,
				gl_context.pixelType, pixels, offset);
		if (w != rowLength)
			OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public void uploadBytesFast(int x, int y, int w, int h,
			byte[] data, PixelFormat pixelformat, int offset, int rowLength) {
		if (rowLength == 0)
			rowLength = w;
		gl_context.registerTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		if (rowLength != w)
			OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Dub(this.target, 0, x, y, w, h,
				GlContext.glFormat(pixelformat), 5121, data, offset);
		if (rowLength != w)
			OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void invalidate() {
		super.invalidate();
	}

	@Override
	public TextureView createSliceView(int i) {
		return new FramebufferAttachment(this, i);
	}

	@Override
	public boolean isReady() {
		return super.isReady();
	}

	@Override
	public void bindTexture() {
		super.bindTexture();
	}

	@Override
	public void bindSampler(Placeholder placeholder) {
		super.bindSampler(placeholder);
	}

	@Override
	public int getTextureWidth() {
		return width;
	}

	@Override
	public float scaleX(float f) {
		// Texture coordinates pass through unchanged. The matching getUnitScale methods return 1.
		return f;
	}

	@Override
	public TextureView createFaceView(int i) {
		return new FramebufferAttachment(this, i);
	}

	@Override
	public float scaleT(float f) {
		return f;
	}

	@Override
	public int getSurfaceWidth() {
		return width;
	}

	@Override
	public int getTextureHeight() {
		return height;
	}

	@Override
	public float scaleR(float f) {
		return f;
	}

	@Override
	public int getPixelWidth() {
		return width;
	}

	@Override
	public int getSurfaceHeight() {
		return height;
	}

	@Override
	public float scaleS(float f) {
		return f;
	}

	@Override
	public float scaleQ(float f) {
		return f;
	}

	@Override
	public float scaleU(float f) {
		return f;
	}

	@Override
	public void invalidateLazy() {
		super.invalidate();
	}

	@Override
	public boolean isMipmapped() {
		return false;
	}

	@Override
	public TextureView createMipView(int i) {
		return new FramebufferAttachment(this, i);
	}

	@Override
	public void uploadIntsChecked(int x, int y, int w, int h,
			int[] pixels, int offset, int rowLength) {
		if (rowLength == 0)
			rowLength = w;
		gl_context.registerTexture(this);
		if (w != rowLength)
			OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Di(this.target, 0, x, y, w, h, 32993,
				gl_context.pixelType, pixels, offset);
		if (w != rowLength)
			OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public void readRegion(int x, int y, int w, int h, int[] dest,
			int offset) {
		int[] texels = new int[width * height];
		gl_context.registerTexture(this);
		OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, texels, 0);
		// Same bottom-up copy as readRegionDirect: with y=3 and h=2, dest row 0 gets texture row 4
		// and dest row 1 gets row 3.
		for (int row = 0; row < h; row++)
			System.arraycopy(texels, (y + h - 1 - row) * width,
					dest, offset + row * w, w);
	}

	@Override
	public void readRegionCopy(int x, int y, int w, int h,
			int[] dest, int offset) {
		int[] texels = new int[width * height];
		gl_context.registerTexture(this);
		OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, texels, 0);
		// Rows are copied in reverse, so dest row 0 holds texture row y+h-1.
		for (int row = 0; row < h; row++)
			System.arraycopy(texels, (y + h - 1 - row) * width,
					dest, offset + row * w, w);
	}

	@Override
	public void readRegionMirror(int x, int y, int w, int h,
			int[] dest, int offset) {
		int[] texels = new int[width * height];
		gl_context.registerTexture(this);
		OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, texels, 0);
		// Rows are copied in reverse, so dest row 0 holds texture row y+h-1.
		for (int row = 0; row < h; row++) {
			System.arraycopy(texels, (y + h - 1 - row) * width,
					dest, offset + row * w, w);
		}
	}

	@Override
	public float getUnitScaleR() {
		return 1.0F;
	}

	@Override
	public void readRegionBuffer(int x, int y, int w, int h,
			int[] dest, int offset) {
		int[] texels = new int[width * height];
		gl_context.registerTexture(this);
		OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, texels, 0);
		// Rows are copied in reverse, so dest row 0 holds texture row y+h-1.
		for (int row = 0; row < h; row++)
			System.arraycopy(texels, (y + h - 1 - row) * width,
					dest, offset + row * w, w);
	}

	@Override
	public void readRegionSnapshot(int x, int y, int w, int h,
			int[] dest, int offset) {
		int[] texels = new int[width * height];
		gl_context.registerTexture(this);
		OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, texels, 0);
		// Rows are copied in reverse, so dest row 0 holds texture row y+h-1.
		for (int row = 0; row < h; row++)
			System.arraycopy(texels, (y + h - 1 - row) * width,
					dest, offset + row * w, w);
	}

	@Override
	public TextureView createLayerView(int i) {
		return new FramebufferAttachment(this, i);
	}

	@Override
	public float getUnitScaleT() {
		return 1.0F;
	}

	@Override
	public float getUnitScaleQ() {
		return 1.0F;
	}

	@Override
	public float getUnitScaleS() {
		return 1.0F;
	}

	GlTexture2D(GlContext gl_context, PixelFormat pixelformat,
			TextureFilter texturefilter, int w, int h) {
		super(gl_context, 34037, pixelformat, texturefilter, w * h,
				false);
		width = w;
		height = h;
		gl_context.registerTexture(this);
		// Null data allocates the storage without initial contents.
		OpenGL.glTexImage2Dub(this.target, 0,
				GlContext.internalFormat(pixelformat, filter), w, h, 0,
				GlContext.glFormat(pixelformat),
				GlContext.dataType(texturefilter), null, 0);
	}

	@Override
	public float getUnitScaleX() {
		return 1.0F;
	}

	@Override
	public void bindTextureLazy() {
		super.bindTexture();
	}

	@Override
	public void applyWrapSettings(boolean first, boolean second) {
	}

	@Override
	public void bindSamplerAlt(Placeholder placeholder) {
		super.bindSampler(placeholder);
	}

	@Override
	public float scaleV(float f) {
		return f;
	}

	@Override
	public float getUnitScaleU() {
		return 1.0F;
	}

	@Override
	public float getUnitScaleY() {
		return 1.0F;
	}

	@Override
	public float getUnitScaleW() {
		return 1.0F;
	}

	@Override
	public void bindSamplerState(Placeholder placeholder) {
		super.bindSampler(placeholder);
	}

	@Override
	public TextureView createSubView(int i) {
		return new FramebufferAttachment(this, i);
	}

	@Override
	public boolean isReadyChecked() {
		return super.isReady();
	}
}
