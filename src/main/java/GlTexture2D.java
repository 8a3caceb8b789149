/*
 * Wraps one OpenGL two-dimensional texture object, keeping its width and height. It fills the
 * texture from int, byte or float arrays or from a block of the current render target, or leaves
 * it unfilled. Every constructor first passes target, formats and texel count to the superclass,
 * then makes this texture current (through context.bindTexture, gl_context.registerTexture or
 * renderer.setSampler) before its GL calls, which act on whatever texture is bound to target.
 * Uploads that change the unpack row length or alignment put them back afterwards. Read-back
 * methods fetch all of level 0 and copy the asked-for rectangle out row by row in reverse order.
 */
import prinevio.OpenGL;

public class GlTexture2D extends GlRenderTexture implements Texture2DView {
    /**
     * Texel width from the constructor; read-back methods use it as the row stride of the fetched
     * image, and toNormalizedS, R, Q and X divide by it.
     */
    int width;

    /**
     * Texel height from the constructor; the putSubImage writers and the 2D copies subtract from
     * it to turn a top-down y into GL's bottom-up offset, and toNormalizedT, V and Y divide by it.
     */
    int height;

    /**
     * Does nothing unless target is 3553; otherwise it binds this texture first, because
     * glTexParameteri changes the texture currently bound to target.
     */
    void setWrapMode(boolean repeatS, boolean repeatT) {
	if (target == 3553) {
	    context.bindTexture(this);
	    OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
	    OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
	}
    }

    /**
     * Creates the texture from a w by h block of the render target that getRenderTarget returns;
     * when that is null no image is defined, yet linear filtering is still switched on.
     */
    GlTexture2D(GlToolkit toolkit, int textureTarget, int x, int y, int w, int h) {
	super(toolkit, textureTarget, PixelFormat.DEFAULT_FORMAT, TextureFilter.DEFAULT_FILTER, w * h, false);
	width = w;
	height = h;
	context.bindTexture(this);
	GameState2 surface = context.getRenderTarget(138781801);
	if (surface != null) {
	    // GL's origin is bottom-left, so the y coordinate is flipped
	    int flippedY = surface.getCount() - (y + h);
	    int internalFormat = GlToolkit.getInternalFormat(format, filter);
	    // Copies from the current read buffer into level 0 with no border, using the internal
	    // format chosen from this texture's format and filter.
	    OpenGL.glCopyTexImage2D(target, 0, internalFormat, x, flippedY, w, h, 0);
	}
	setLinearFilter(true);
    }

    /**
     * Builds the texture from packed int pixels: rowLength 0 means rows are w ints apart, and
     * offset is the index of the first pixel. When flip is set the rows are put in reverse order
     * before anything is uploaded.
     */
    GlTexture2D(GlToolkit toolkit, int textureTarget, int w, int h, boolean mipmap, int[] pixels, int rowLength, int offset, boolean flip) {
	super(toolkit, textureTarget, PixelFormat.INT_FORMAT, TextureFilter.DEFAULT_FILTER, w * h, mipmap);
	width = w;
	height = h;
	if (flip) {
	    // The copy is as long as the source array, but only its first w * h entries are filled,
	    // rows packed at stride w.
	    int[] flipped = new int[pixels.length];
	    for (int row = 0; row < h; row++) {
		int dst = row * w;
		// Example: with h = 4, output row 0 reads source row 3, starting at 3 * stride + offset,
		// so the last input row becomes the first one uploaded.
		int src = (h - row - 1) * (rowLength == 0 ? w : rowLength) + offset;
		for (int col = 0; col < w; col++)
		    flipped[dst++] = pixels[src++];
	    }
	    pixels = flipped;
	    // Clearing rowLength and offset marks the copy as tightly packed, which lets the mipmap
	    // branch below be taken.
	    rowLength = 0;
	    offset = 0;
	}
	context.bindTexture(this);
	// rectangle textures (34037) are never mipmapped
	if (target != 34037 && mipmap && rowLength == 0 && offset == 0) {
	    uploadIntMipmaps(target, GlToolkit.getInternalFormat(format, filter), width, height, 32993, context.intPixelType, pixels);
	    setMipmapped(true);
	} else {
	    // The row length is set only for this upload and reset to 0 right after, so later uploads
	    // are not read with this stride.
	    OpenGL.glPixelStorei(3314, rowLength);
	    OpenGL.glTexImage2Di(target, 0, GlToolkit.getInternalFormat(format, filter), width, height, 0, 32993, context.intPixelType, pixels, offset * 4);
	    OpenGL.glPixelStorei(3314, 0);
	    setMipmapped(false);
	}
	setLinearFilter(true);
    }

    /**
     * Builds the texture from byte data laid out in dataFormat, which may differ from the storage
     * format. Unlike the int version, flipping assumes rows exactly rowBytes long with no offset,
     * and no stride is taken.
     */
    GlTexture2D(GlToolkit toolkit, int textureTarget, PixelFormat pixelformat, TextureFilter texturefilter, int w, int h, boolean mipmap, byte[] data, PixelFormat dataFormat, boolean flip) {
	super(toolkit, textureTarget, pixelformat, texturefilter, w * h, mipmap);
	width = w;
	height = h;
	if (flip) {
	    byte[] flipped = new byte[data.length];
	    // rowBytes is derived from dataFormat.bytesPerPixel and w and serves as both source and
	    // destination stride.
	    int rowBytes = dataFormat.bytesPerPixel * 1741343981 * w;
	    for (int row = 0; row < h; row++) {
		int dst = row * rowBytes;
		int src = (h - row - 1) * rowBytes;
		for (int col = 0; col < rowBytes; col++)
		    flipped[dst++] = data[src++];
	    }
	    data = flipped;
	}
	context.bindTexture(this);
	// Byte rows may have any length, so the unpack alignment is set to 1 for the upload and put
	// back to 4 at the end.
	OpenGL.glPixelStorei(3317, 1);
	// Here the mipmap choice depends only on the flag and a non-rectangle target, as there is no
	// stride or offset to rule it out.
	if (mipmap && target != 34037) {
	    uploadByteMipmaps(textureTarget, GlToolkit.getInternalFormat(format, filter), w, h, dataFormat, data);
	    setMipmapped(true);
	} else {
	    OpenGL.glTexImage2Dub(target, 0, GlToolkit.getInternalFormat(format, filter), width, height, 0, GlToolkit.getGlFormat(dataFormat), 5121, data, 0);
	    setMipmapped(false);
	}
	OpenGL.glPixelStorei(3317, 4);
	setLinearFilter(true);
    }

    /**
     * Float counterpart of the byte constructor: same mipmap choice, but no flip option and no
     * alignment change.
     */
    GlTexture2D(GlToolkit toolkit, int textureTarget, PixelFormat pixelformat, TextureFilter texturefilter, int w, int h, boolean mipmap, float[] data, PixelFormat dataFormat) {
	super(toolkit, textureTarget, pixelformat, texturefilter, w * h, mipmap);
	width = w;
	height = h;
	context.bindTexture(this);
	if (mipmap && target != 34037) {
	    uploadFloatMipmapsChecked(textureTarget, GlToolkit.getInternalFormat(format, filter), w, h, dataFormat, data);
	    setMipmapped(true);
	} else {
	    OpenGL.glTexImage2Df(target, 0, GlToolkit.getInternalFormat(format, filter), width, height, 0, GlToolkit.getGlFormat(dataFormat), 5126, data, 0);
	    setMipmapped(false);
	}
	setLinearFilter(true);
    }

    /**
     * Each call returns a new attachment object for this texture and the given attachment index;
     * nothing is cached.
     */
    PixelSink getPixelSink(int attachment) {
	return new FramebufferTextureAttachment(this, attachment);
    }

    /**
     * Writes a w by h byte region whose top-left is (x, y) in top-down coordinates; rowLength 0
     * means rows are w pixels apart.
     */
    void putSubImageBytes(int x, int y, int w, int h, byte[] data, PixelFormat dataFormat, int offset, int rowLength, boolean flip) {
	if (rowLength == 0)
	    rowLength = w;
	if (flip) {
	    int pixelSize = dataFormat.bytesPerPixel * 1741343981;
	    int rowBytes = pixelSize * w;
	    int strideBytes = pixelSize * rowLength;
	    // The flipped copy holds only w * h pixels, tightly packed, so offset and rowLength are
	    // reset to match it.
	    byte[] flipped = new byte[rowBytes * h];
	    for (int row = 0; row < h; row++) {
		int dst = row * rowBytes;
		// Example: with strideBytes 40, h = 3 and offset 8, output row 0 starts reading at 2 * 40
		// + 8 = 88, the last source row.
		int src = (h - row - 1) * strideBytes + offset;
		for (int i = 0; i < rowBytes; i++)
		    flipped[dst++] = data[src++];
	    }
	    data = flipped;
	    offset = 0;
	    rowLength = w;
	}
	context.bindTexture(this);
	OpenGL.glPixelStorei(3317, 1);
	// The row length is changed only when the stride differs from w, because 0 already means rows
	// of the region's own width.
	if (rowLength != w)
	    OpenGL.glPixelStorei(3314, rowLength);
	// GL counts y from the bottom, so the offset is height - y - h: with height 64, y = 10 and h =
	// 20 the region starts at GL row 34.
	OpenGL.glTexSubImage2Dub(target, 0, x, height - y - h, w, h, GlToolkit.getGlFormat(dataFormat), 5121, data, offset);
	if (rowLength != w)
	    OpenGL.glPixelStorei(3314, 0);
	OpenGL.glPixelStorei(3317, 4);
    }

    /**
     * Int counterpart of putSubImageBytes with the same flip and y conversion, but no alignment
     * change, and offset is an index into the int array.
     */
    void putSubImageInts(int x, int y, int w, int h, int[] pixels, int offset, int rowLength, boolean flip) {
	if (rowLength == 0)
	    rowLength = w;
	if (flip) {
	    int[] flipped = new int[w * h];
	    for (int row = 0; row < h; row++) {
		int dst = row * w;
		// Example: rowLength 16, offset 5, h = 2: output row 0 copies from index 16 + 5 = 21,
		// output row 1 from index 5.
		int src = (h - row - 1) * rowLength + offset;
		for (int col = 0; col < w; col++)
		    flipped[dst++] = pixels[src++];
	    }
	    pixels = flipped;
	    offset = 0;
	    rowLength = w;
	}
	context.bindTexture(this);
	if (w != rowLength)
	    OpenGL.glPixelStorei(3314, rowLength);
	OpenGL.glTexSubImage2Di(target, 0, x, height - y - h, w, h, 32993, context.intPixelType, pixels, offset);
	if (w != rowLength)
	    OpenGL.glPixelStorei(3314, 0);
    }

    /**
     * Returns a new attachment on each call, like getPixelSink.
     */
    PixelSink getPixelSinkB(int attachment) {
	return new FramebufferTextureAttachment(this, attachment);
    }

    /**
     * Allocates w by h storage in this texture's own format with null data, so its contents stay
     * undefined until written.
     */
    GlTexture2D(GlToolkit toolkit, int textureTarget, PixelFormat pixelformat, TextureFilter texturefilter, int w, int h) {
	super(toolkit, textureTarget, pixelformat, texturefilter, w * h, false);
	width = w;
	height = h;
	context.bindTexture(this);
	OpenGL.glTexImage2Dub(target, 0, GlToolkit.getInternalFormat(format, filter), w, h, 0, GlToolkit.getGlFormat(format), 5121, null, 0);
	setLinearFilter(true);
    }

    /**
     * The same attachment type serves both as a pixel source and as a sink.
     */
    PixelSource getPixelSource(int attachment) {
	return new FramebufferTextureAttachment(this, attachment);
    }

    /**
     * Byte region upload with the same steps as putSubImageBytes, including the flip, the y
     * conversion and the restore of alignment and row length.
     */
    void putSubImageBytesAlt(int x, int y, int w, int h, byte[] data, PixelFormat dataFormat, int offset, int rowLength, boolean flip) {
	if (rowLength == 0)
	    rowLength = w;
	if (flip) {
	    int pixelSize = dataFormat.bytesPerPixel * 1741343981;
	    int rowBytes = pixelSize * w;
	    int strideBytes = pixelSize * rowLength;
	    byte[] flipped = new byte[rowBytes * h];
	    for (int row = 0; row < h; row++) {
		int dst = row * rowBytes;
		int src = (h - row - 1) * strideBytes + offset;
		for (int i = 0; i < rowBytes; i++)
		    flipped[dst++] = data[src++];
	    }
	    data = flipped;
	    offset = 0;
	    rowLength = w;
	}
	context.bindTexture(this);
	OpenGL.glPixelStorei(3317, 1);
	if (rowLength != w)
	    OpenGL.glPixelStorei(3314, rowLength);
	OpenGL.glTexSubImage2Dub(target, 0, x, height - y - h, w, h, GlToolkit.getGlFormat(dataFormat), 5121, data, offset);
	if (rowLength != w)
	    OpenGL.glPixelStorei(3314, 0);
	OpenGL.glPixelStorei(3317, 4);
    }

    /**
     * Copies a copyWidth by copyHeight block from the render target into this texture; both
     * rectangles are given top-down and converted, the source against the surface count and the
     * destination against the texture height. Nothing happens if getRenderTarget returns null.
     */
    void copySubImage2D(int xOffset, int yOffset, int copyWidth, int copyHeight, int x, int y) {
	GameState2 surface = context.getRenderTarget(859130620);
	if (surface != null) {
	    int flippedY = surface.getCount() - (y + copyHeight);
	    context.bindTexture(this);
	    // Example: height 256, yOffset 0 and copyHeight 64 give a destination y of 192; glFlush
	    // then submits the copy at once.
	    OpenGL.glCopyTexSubImage2D(target, 0, xOffset, height - (yOffset + copyHeight), x, flippedY, copyWidth, copyHeight);
	    OpenGL.glFlush();
	}
    }

    /**
     * Int region upload with the same steps as putSubImageInts.
     */
    void putSubImageIntsAlt(int x, int y, int w, int h, int[] pixels, int offset, int rowLength, boolean flip) {
	if (rowLength == 0)
	    rowLength = w;
	if (flip) {
	    int[] flipped = new int[w * h];
	    for (int row = 0; row < h; row++) {
		int dst = row * w;
		int src = (h - row - 1) * rowLength + offset;
		for (int col = 0; col < w; col++)
		    flipped[dst++] = pixels[src++];
	    }
	    pixels = flipped;
	    offset = 0;
	    rowLength = w;
	}
	context.bindTexture(this);
	if (w != rowLength)
	    OpenGL.glPixelStorei(3314, rowLength);
	OpenGL.glTexSubImage2Di(target, 0, x, height - y - h, w, h, 32993, context.intPixelType, pixels, offset);
	if (w != rowLength)
	    OpenGL.glPixelStorei(3314, 0);
    }

    /**
     * Same conversion and copy as copySubImage2D, differing only in the argument passed to
     * getRenderTarget.
     */
    void copySubImage2DB(int xOffset, int yOffset, int copyWidth, int copyHeight, int x, int y) {
	GameState2 surface = context.getRenderTarget(-443670179);
	if (surface != null) {
	    int flippedY = surface.getCount() - (y + copyHeight);
	    context.bindTexture(this);
	    OpenGL.glCopyTexSubImage2D(target, 0, xOffset, height - (yOffset + copyHeight), x, flippedY, copyWidth, copyHeight);
	    OpenGL.glFlush();
	}
    }

    /**
     * Same conversion and copy as copySubImage2D, differing only in the argument passed to
     * getRenderTarget.
     */
    void copySubImage2DC(int xOffset, int yOffset, int copyWidth, int copyHeight, int x, int y) {
	GameState2 surface = context.getRenderTarget(240483760);
	if (surface != null) {
	    int flippedY = surface.getCount() - (y + copyHeight);
	    context.bindTexture(this);
	    OpenGL.glCopyTexSubImage2D(target, 0, xOffset, height - (yOffset + copyHeight), x, flippedY, copyWidth, copyHeight);
	    OpenGL.glFlush();
	}
    }

    PixelSink getPixelSinkC(int attachment) {
	return new FramebufferTextureAttachment(this, attachment);
    }

    PixelSink getPixelSinkD(int attachment) {
	return new FramebufferTextureAttachment(this, attachment);
    }

    PixelSink getPixelSinkE(int attachment) {
	return new FramebufferTextureAttachment(this, attachment);
    }

    /**
     * Same as setWrapMode: ignored unless target is 3553.
     */
    void setWrapModeAlt(boolean repeatS, boolean repeatT) {
	if (target == 3553) {
	    context.bindTexture(this);
	    OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
	    OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
	}
    }

    PixelSource getPixelSourceB(int attachment) {
	return new FramebufferTextureAttachment(this, attachment);
    }

	@Override
	public int getWidth() {
		return width;
	}

	/**
	 * Creates a rectangle texture (34037) from int pixels, never mipmapped; the stride applies to
	 * this upload only and is reset to 0.
	 */
	GlTexture2D(GlContext gl_context, int w, int h, int[] pixels, int offset,
			int rowLength) {
		super(gl_context, 34037,
				PixelFormat.RGBA,
				TextureFilter.UNSIGNED_BYTE, w * h, false);
		width = w;
		height = h;
		// The texture is registered with gl_context and then bound, so the GL calls below act on
		// it.
		gl_context.registerTexture(this);
		context.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		// The internal format is the fixed 6408 here, not one derived from format.
		OpenGL.glTexImage2Di(this.target, 0, 6408, width, height, 0, 32993,
				gl_context.intPixelType, pixels, offset * 4);
		OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Byte version of the rectangle constructor: alignment 1 and the given stride hold for the
	 * upload and are both restored, and internal and data formats come from pixelformat.
	 */
	GlTexture2D(GlContext gl_context, PixelFormat pixelformat, int w, int h,
			byte[] data, int offset, int rowLength) {
		super(gl_context, 34037, pixelformat,
				TextureFilter.UNSIGNED_BYTE, w * h, false);
		width = w;
		height = h;
		gl_context.registerTexture(this);
		context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexImage2Dub(this.target, 0,
				GlContext.internalFormat(pixelformat, filter), w, h, 0,
				GlContext.glFormat(pixelformat), 5121, data, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * Float version of the rectangle constructor; only the row length is changed, and offset is
	 * multiplied by 4 as in the int one.
	 */
	GlTexture2D(GlContext gl_context, PixelFormat pixelformat, int w, int h,
			float[] data, int offset, int rowLength) {
		super(gl_context, 34037, pixelformat,
				TextureFilter.FLOAT, w * h, false);
		width = w;
		height = h;
		gl_context.registerTexture(this);
		context.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexImage2Df(this.target, 0,
				GlContext.internalFormat(pixelformat, filter), w, h, 0,
				GlContext.glFormat(pixelformat), 5126, data, offset * 4);
		OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Reads all of level 0 into a temporary width * height int array, then copies the w by h
	 * region at (x, y) into dest from offset onward, w ints per row.
	 */
	@Override
	public void readRegionDirect(int x, int y, int w, int h,
			int[] dest, int offset) {
		int[] texels = new int[width * height];
		gl_context.registerTexture(this);
		OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, texels, 0);
		// Rows are copied bottom-up to flip the image vertically.
		for (int row = 0; row < h; row++)
			System.arraycopy(texels, (y + h - 1 - row) * width + x,
					dest, offset + row * w, w);
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public TextureAttachment createRowView(int i) {
		return new FramebufferAttachment(this, i);
	}

	/**
	 * Unlike putSubImageBytes, y goes to GL unchanged and there is no flip; the row length is set
	 * only when rowLength differs from w, and alignment 1 is restored to 4.
	 */
	@Override
	public void uploadBytes(int x, int y, int w, int h,
			byte[] data, PixelFormat pixelformat, int offset, int rowLength) {
		if (rowLength == 0)
			rowLength = w;
		gl_context.registerTexture(this);
		OpenGL.glPixelStorei(3317, 1);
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
		return false;
	}

	@Override
	public TextureAttachment createColumnView(int i) {
		return new FramebufferAttachment(this, i);
	}

	@Override
	public boolean isWritable() {
		return false;
	}

	@Override
	public void applyFilterSettings(boolean first, boolean second) {
	}

	/**
	 * Int counterpart of uploadBytes: y unchanged, offset is an int index, and alignment is left
	 * alone.
	 */
	@Override
	public void uploadInts(int x, int y, int w, int h, int[] pixels,
			int offset, int rowLength) {
		if (rowLength == 0)
			rowLength = w;
		gl_context.registerTexture(this);
		if (w != rowLength)
			OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Di(this.target, 0, x, y, w, h, 32993,
				gl_context.intPixelType, pixels, offset);
		if (w != rowLength)
			OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Same steps as uploadBytes.
	 */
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
	public TextureAttachment createSliceView(int i) {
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
		return f;
	}

	@Override
	public TextureAttachment createFaceView(int i) {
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
	public TextureAttachment createMipView(int i) {
		return new FramebufferAttachment(this, i);
	}

	/**
	 * Same steps as uploadInts.
	 */
	@Override
	public void uploadIntsChecked(int x, int y, int w, int h,
			int[] pixels, int offset, int rowLength) {
		if (rowLength == 0)
			rowLength = w;
		gl_context.registerTexture(this);
		if (w != rowLength)
			OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Di(this.target, 0, x, y, w, h, 32993,
				gl_context.intPixelType, pixels, offset);
		if (w != rowLength)
			OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public void readRegion(int x, int y, int w, int h, int[] dest,
			int offset) {
		int[] texels = new int[width * height];
		gl_context.registerTexture(this);
		OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, texels, 0);
		for (int row = 0; row < h; row++)
			System.arraycopy(texels, (y + h - 1 - row) * width + x,
					dest, offset + row * w, w);
	}

	@Override
	public void readRegionCopy(int x, int y, int w, int h,
			int[] dest, int offset) {
		int[] texels = new int[width * height];
		gl_context.registerTexture(this);
		OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, texels, 0);
		for (int row = 0; row < h; row++)
			System.arraycopy(texels, (y + h - 1 - row) * width + x,
					dest, offset + row * w, w);
	}

	@Override
	public void readRegionMirror(int x, int y, int w, int h,
			int[] dest, int offset) {
		int[] texels = new int[width * height];
		gl_context.registerTexture(this);
		OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, texels, 0);
		for (int row = 0; row < h; row++) {
			System.arraycopy(texels, (y + h - 1 - row) * width + x,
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
		for (int row = 0; row < h; row++)
			System.arraycopy(texels, (y + h - 1 - row) * width + x,
					dest, offset + row * w, w);
	}

	@Override
	public void readRegionSnapshot(int x, int y, int w, int h,
			int[] dest, int offset) {
		int[] texels = new int[width * height];
		gl_context.registerTexture(this);
		OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, texels, 0);
		for (int row = 0; row < h; row++)
			System.arraycopy(texels, (y + h - 1 - row) * width + x,
					dest, offset + row * w, w);
	}

	@Override
	public TextureAttachment createLayerView(int i) {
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

	/**
	 * Allocates an empty rectangle texture; the data type comes from
	 * GlContext.dataType(texturefilter), and null data leaves the contents undefined.
	 */
	GlTexture2D(GlContext gl_context, PixelFormat pixelformat,
			TextureFilter texturefilter, int w, int h) {
		super(gl_context, 34037, pixelformat, texturefilter, w * h,
				false);
		width = w;
		height = h;
		gl_context.registerTexture(this);
		context.bindTexture(this);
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
	public TextureAttachment createSubView(int i) {
		return new FramebufferAttachment(this, i);
	}

	@Override
	public boolean isReadyChecked() {
		return super.isReady();
	}

	@Override
	public float getMaxU() {
		return 1.0F;
	}

	/**
	 * Builds a texture on target 3553 from int pixels; mipmaps are built only from a tightly
	 * packed array at index 0, otherwise level 0 is uploaded with the given stride and fixed
	 * internal format 6408.
	 */
	GlTexture2D(GlRenderer toolkit, final int textureWidth, final int textureHeight, final boolean mipmapped, final int[] pixels, final int offset, final int rowLength) {
		super(toolkit, 3553, PixelFormat.RGBA, TextureFilter.BYTE, textureWidth * textureHeight, mipmapped);
		width = textureWidth;
		height = textureHeight;
		// setSampler comes before the GL calls, which act on the texture currently bound to
		// target.
		renderer.setSampler(this);
		if (mipmapped && rowLength == 0 && offset == 0) uploadMipmappedInts(target, textureWidth, textureHeight, pixels);
		else {
			// 3314 is GL_UNPACK_ROW_LENGTH
			OpenGL.glPixelStorei(3314, rowLength);
			OpenGL.glTexImage2Di(target, 0, 6408, width, height, 0, 32993, renderer.intPixelType, pixels, offset * 4);
			OpenGL.glPixelStorei(3314, 0);
		}
	}

	/**
	 * Float version of the previous constructor; the single-level path derives internal and data
	 * formats from format and filter.
	 */
	GlTexture2D(GlRenderer toolkit, PixelFormat pixelFormat, final int textureWidth, final int textureHeight, final boolean mipmapped, final float[] pixels, final int offset, final int rowLength) {
		super(toolkit, 3553, pixelFormat, TextureFilter.FLOAT, textureWidth * textureHeight, mipmapped);
		width = textureWidth;
		height = textureHeight;
		renderer.setSampler(this);
		if (mipmapped && rowLength == 0 && offset == 0) uploadMipmappedFloats(target, textureWidth, textureHeight, pixels);
		else {
			OpenGL.glPixelStorei(3314, rowLength);
			OpenGL.glTexImage2Df(target, 0, GlRenderer.getInternalFormat(format, filter), textureWidth, textureHeight, 0, GlRenderer.getGlFormat(format), 5126, pixels, offset * 4);
			OpenGL.glPixelStorei(3314, 0);
		}
	}

	@Override
	public float getMaxV() {
		return 1.0F;
	}

	/**
	 * Byte version: alignment 1 covers both the mipmap and single-level paths and goes back to 4
	 * at the end.
	 */
	GlTexture2D(GlRenderer toolkit, PixelFormat pixelFormat, final int textureWidth, final int textureHeight, final boolean mipmapped, final byte[] pixels, final int offset, final int rowLength) {
		super(toolkit, 3553, pixelFormat, TextureFilter.BYTE, textureWidth * textureHeight, mipmapped);
		width = textureWidth;
		height = textureHeight;
		renderer.setSampler(this);
		// 3317 is GL_UNPACK_ALIGNMENT, byte rows are tightly packed
		OpenGL.glPixelStorei(3317, 1);
		if (mipmapped && rowLength == 0 && offset == 0) uploadMipmappedBytes(target, textureWidth, textureHeight, pixels);
		else {
			// This row length applies to whichever upload follows. For compressed data the size
			// comes from the texel count: a 64 by 64 image is 64 * 64 / 2 = 2048 bytes for DXT1
			// and 4096 for DXT5.
			OpenGL.glPixelStorei(3314, rowLength);
			// 33777 and 33779 are the DXT1 and DXT5 compressed formats
			if (format == PixelFormat.DXT1) OpenGL.glCompressedTexImage2Dub(target, 0, 33777, textureWidth, textureHeight, 0, textureWidth * textureHeight / 2, pixels, offset);
			else if (format == PixelFormat.DXT5) OpenGL.glCompressedTexImage2Dub(target, 0, 33779, textureWidth, textureHeight, 0, textureWidth * textureHeight, pixels, offset);
			else OpenGL.glTexImage2Dub(target, 0, GlRenderer.getInternalFormat(format, filter), textureWidth, textureHeight, 0, GlRenderer.getGlFormat(format), 5121, pixels, offset);
			OpenGL.glPixelStorei(3314, 0);
		}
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
	 * Allocates empty storage; the data type comes from GlRenderer.getGlType(filter), and null
	 * data leaves the contents undefined.
	 */
	GlTexture2D(GlRenderer toolkit, PixelFormat pixelFormat, final TextureFilter textureFilter, final int textureWidth, final int textureHeight) {
		super(toolkit, 3553, pixelFormat, textureFilter, textureWidth * textureHeight, false);
		width = textureWidth;
		height = textureHeight;
		renderer.setSampler(this);
		OpenGL.glTexImage2Dub(target, 0, GlRenderer.getInternalFormat(format, filter), textureWidth, textureHeight, 0, GlRenderer.getGlFormat(format), GlRenderer.getGlType(filter), null, 0);
	}

	@Override
	public boolean isPowerOfTwo() {
		return true;
	}

	@Override
	public void setWrapStates(final boolean repeatS, final boolean repeatT) {
		renderer.setSampler(this);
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
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Dub(target, 0, x, y, regionWidth, regionHeight, GlRenderer.getGlFormat(pixelFormat), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * Float sub-upload; no alignment change, only the row length is set and reset.
	 */
	void uploadSubImageFloats(int x, int y, int regionWidth, int regionHeight, float[] pixels, PixelFormat pixelFormat, int offset, int rowLength) {
		renderer.setSampler(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Df(target, 0, x, y, regionWidth, regionHeight, GlRenderer.getGlFormat(pixelFormat), 5126, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public void readPixelsInto(final int x, final int y, final int regionWidth, final int regionHeight, final int[] dest, final int destOffset) {
		final int[] texels = new int[width * height];
		renderer.setSampler(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
		// rows are copied in reverse order
		for (int row = 0; row < regionHeight; row++)
			System.arraycopy(texels, (y + regionHeight - 1 - row) * width + x, dest, destOffset + row * regionWidth, regionWidth);
	}

	@Override
	public TextureAttachment createView(int i) {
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
			System.arraycopy(texels, (y + regionHeight - 1 - row) * width + x, dest, destOffset + row * regionWidth, regionWidth);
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
	public int getStorageHeight() {
		return height;
	}

	@Override
	public float toNormalizedS(float f) {
		return f / width;
	}

	@Override
	public float toNormalizedT(float f) {
		return f / height;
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
	public void uploadSubImageIntsRow(final int x, final int y, final int regionWidth, final int regionHeight, final int[] pixels, final int offset, final int rowLength) {
		renderer.setSampler(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Di(target, 0, x, y, regionWidth, regionHeight, 32993, renderer.intPixelType, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Same steps as uploadSubImageFloats.
	 */
	void uploadSubImageFloatsRow(int x, int y, int regionWidth, int regionHeight, float[] pixels, PixelFormat pixelFormat, int offset, int rowLength) {
		renderer.setSampler(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Df(target, 0, x, y, regionWidth, regionHeight, GlRenderer.getGlFormat(pixelFormat), 5126, pixels, offset);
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
			System.arraycopy(texels, (y + regionHeight - 1 - row) * width + x, dest, destOffset + row * regionWidth, regionWidth);
	}

	@Override
	public void readBackPixelsInts(int x, int y, int regionWidth, int regionHeight, int[] dest, int destOffset) {
		int[] texels = new int[width * height];
		renderer.setSampler(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
		for (int row = 0; row < regionHeight; row++)
			System.arraycopy(texels, (y + regionHeight - 1 - row) * width + x, dest, destOffset + row * regionWidth, regionWidth);
	}

	@Override
	public void readBackPixelsFlipped(int x, int y, int regionWidth, int regionHeight, int[] dest, int destOffset) {
		int[] texels = new int[width * height];
		renderer.setSampler(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
		for (int row = 0; row < regionHeight; row++)
			System.arraycopy(texels, (y + regionHeight - 1 - row) * width + x, dest, destOffset + row * regionWidth, regionWidth);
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
			System.arraycopy(texels, (y + regionHeight - 1 - row) * width + x, dest, destOffset + row * regionWidth, regionWidth);
	}

	@Override
	public void attachToAlt(Placeholder unit) {
		super.attachTo(unit);
	}

	/**
	 * Same steps as uploadSubImageFloats.
	 */
	void uploadSubImageFloatsAligned(int x, int y, int regionWidth, int regionHeight, float[] pixels, PixelFormat pixelFormat, int offset, int rowLength) {
		renderer.setSampler(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Df(target, 0, x, y, regionWidth, regionHeight, GlRenderer.getGlFormat(pixelFormat), 5126, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public TextureAttachment createLevelView(int i) {
		return new GlFramebufferAttachment(this, i);
	}

	/**
	 * Same steps as uploadSubImageIntsRow.
	 */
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
	public TextureAttachment createRangeView(int i) {
		return new GlFramebufferAttachment(this, i);
	}

	@Override
	public float toNormalizedY(float f) {
		return f / height;
	}
}
