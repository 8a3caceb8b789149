import prinevio.OpenGL;

public class GlTexture2D extends GlResource {
    int width;

    int height;

    void setWrapMode(boolean repeatS, boolean repeatT) {
	// Only plain 2D textures get wrap modes. Rectangle textures do not accept repeat, so for them
	// this call does nothing.
	if (target == 3553) {
	    context.bindTexture(this);
	    OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
	    OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
	}
    }

    /**
     * Captures a w by h region of the current render target. With no render target, the texture is
     * created but never filled.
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
	    OpenGL.glCopyTexImage2D(target, 0, internalFormat, x, flippedY, w, h, 0);
	}
	setLinearFilter(true);
    }

    /**
     * pixels are read as BGRA ints. With flip, the rows are copied bottom-up into a new array
     * before upload.
     */
    GlTexture2D(GlToolkit toolkit, int textureTarget, int w, int h, boolean mipmap, int[] pixels, int rowLength, int offset, boolean flip) {
	super(toolkit, textureTarget, PixelFormat.INT_FORMAT, TextureFilter.DEFAULT_FILTER, w * h, mipmap);
	width = w;
	height = h;
	if (flip) {
	    int[] flipped = new int[pixels.length];
	    // Output row r comes from source row h-1-r. For example, with h = 4, row 0 takes row 3.
	    for (int row = 0; row < h; row++) {
		int dst = row * w;
		int src = (h - row - 1) * w;
		for (int col = 0; col < w; col++)
		    flipped[dst++] = pixels[src++];
	    }
	    pixels = flipped;
	}
	context.bindTexture(this);
	// rectangle textures (34037) are never mipmapped
	if (target != 34037 && mipmap && rowLength == 0 && offset == 0) {
	    uploadIntMipmaps(target, GlToolkit.getInternalFormat(format, filter), width, height, 32993, context.pixelDataType, pixels);
	    setMipmapped(true);
	} else {
	    // A row length of 0 means tightly packed rows. It is restored to 0 so later uploads are
	    // not read with this stride.
	    OpenGL.glPixelStorei(3314, rowLength);
	    // The offset counts int pixels and is multiplied by 4, since each int pixel is four bytes.
	    OpenGL.glTexImage2Di(target, 0, GlToolkit.getInternalFormat(format, filter), width, height, 0, 32993, context.pixelDataType, pixels, offset * 4);
	    OpenGL.glPixelStorei(3314, 0);
	    setMipmapped(false);
	}
	setLinearFilter(true);
    }

    GlTexture2D(GlToolkit toolkit, int textureTarget, PixelFormat pixelformat, TextureFilter texturefilter, int w, int h, boolean mipmap, byte[] data, PixelFormat dataFormat, boolean flip) {
	super(toolkit, textureTarget, pixelformat, texturefilter, w * h, mipmap);
	width = w;
	height = h;
	if (flip) {
	    byte[] flipped = new byte[data.length];
	    for (int row = 0; row < h; row++) {
		int dst = row * w;
		int src = (h - row - 1) * w;
		for (int col = 0; col < w; col++)
		    flipped[dst++] = data[src++];
	    }
	    data = flipped;
	}
	context.bindTexture(this);
	// Alignment 1 is needed because byte rows may not be a multiple of 4. It is restored to 4
	// after either upload path.
	OpenGL.glPixelStorei(3317, 1);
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

    GlTexture2D(GlToolkit toolkit, int textureTarget, PixelFormat pixelformat, TextureFilter texturefilter, int w, int h, boolean mipmap, float[] data, PixelFormat dataFormat) {
	super(toolkit, textureTarget, pixelformat, texturefilter, w * h, mipmap);
	width = w;
	height = h;
	context.bindTexture(this);
	// Rectangle textures always take the single-level path, even when mipmaps are requested.
	if (mipmap && target != 34037) {
	    uploadFloatMipmapsChecked(textureTarget, GlToolkit.getInternalFormat(format, filter), w, h, dataFormat, data);
	    setMipmapped(true);
	} else {
	    OpenGL.glTexImage2Df(target, 0, GlToolkit.getInternalFormat(format, filter), width, height, 0, GlToolkit.getGlFormat(dataFormat), 5126, data, 0);
	    setMipmapped(false);
	}
	setLinearFilter(true);
    }

    PixelSink getPixelSink(int attachment) {
	return new FramebufferTextureAttachment(this, attachment);
    }

    void putSubImageBytes(int x, int y, int w, int h, byte[] data, PixelFormat dataFormat, int offset, int rowLength, boolean flip) {
	// A rowLength of 0 means the source rows are exactly w pixels wide.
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
	}
	context.bindTexture(this);
	// The row-length state is set only when the source stride differs from w. It is always cleared
	// again after the upload.
	OpenGL.glPixelStorei(3317, 1);
	if (rowLength != w)
	    OpenGL.glPixelStorei(3314, rowLength);
	// The caller's y is measured from the top, while GL counts from the bottom. For example, with
	// height 256, y 10 and h 20, the upload starts at row 226.
	OpenGL.glTexSubImage2Dub(target, 0, x, height - y - h, w, h, GlToolkit.getGlFormat(dataFormat), 5121, data, offset);
	if (rowLength != w)
	    OpenGL.glPixelStorei(3314, 0);
	OpenGL.glPixelStorei(3317, 4);
    }

    void putSubImageInts(int x, int y, int w, int h, int[] pixels, int offset, int rowLength, boolean flip) {
	if (rowLength == 0)
	    rowLength = w;
	if (flip) {
	    int[] flipped = new int[w * h];
	    for (int row = 0; row < h; row++) {
		int dst = row * w;
		// Source rows are rowLength apart, starting at offset. The flipped copy is packed at w per
		// row.
		int src = (h - row - 1) * rowLength + offset;
		for (int col = 0; col < w; col++)
		    flipped[dst++] = pixels[src++];
	    }
	    pixels = flipped;
	}
	context.bindTexture(this);
	if (w != rowLength)
	    OpenGL.glPixelStorei(3314, rowLength);
	// The same top-to-bottom flip of y applies here as in the byte upload.
	OpenGL.glTexSubImage2Di(target, 0, x, height - y - h, w, h, 32993, context.pixelDataType, pixels, offset);
	if (w != rowLength)
	    OpenGL.glPixelStorei(3314, 0);
    }

    PixelSink getPixelSinkB(int attachment) {
	return new FramebufferTextureAttachment(this, attachment);
    }

    GlTexture2D(GlToolkit toolkit, int textureTarget, PixelFormat pixelformat, TextureFilter texturefilter, int w, int h) {
	super(toolkit, textureTarget, pixelformat, texturefilter, w * h, false);
	width = w;
	height = h;
	context.bindTexture(this);
	// A null source allocates the storage but leaves its contents undefined until they are
	// written.
	OpenGL.glTexImage2Dub(target, 0, GlToolkit.getInternalFormat(format, filter), w, h, 0, GlToolkit.getGlFormat(format), 5121, null, 0);
	setLinearFilter(true);
    }

    PixelSource getPixelSource(int attachment) {
	return new FramebufferTextureAttachment(this, attachment);
    }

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

    void copySubImage2D(int xOffset, int yOffset, int copyWidth, int copyHeight, int x, int y) {
	GameState2 surface = context.getRenderTarget(859130620);
	if (surface != null) {
	    // Both ends are flipped to GL's bottom-left origin. For example, with texture height 128,
	    // yOffset 0 and copyHeight 32, the block lands at row 96. The source y is flipped against
	    // the render target's count.
	    int flippedY = surface.getCount() - (y + copyHeight);
	    context.bindTexture(this);
	    OpenGL.glCopyTexSubImage2D(target, 0, xOffset, height - (yOffset + copyHeight), x, flippedY, copyWidth, copyHeight);
	    // Flushes so the copy is submitted before later commands.
	    OpenGL.glFlush();
	}
    }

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
	}
	context.bindTexture(this);
	if (w != rowLength)
	    OpenGL.glPixelStorei(3314, rowLength);
	OpenGL.glTexSubImage2Di(target, 0, x, height - y - h, w, h, 32993, context.pixelDataType, pixels, offset);
	if (w != rowLength)
	    OpenGL.glPixelStorei(3314, 0);
    }

    void copySubImage2DB(int xOffset, int yOffset, int copyWidth, int copyHeight, int x, int y) {
	GameState2 surface = context.getRenderTarget(-443670179);
	if (surface != null) {
	    int flippedY = surface.getCount() - (y + copyHeight);
	    context.bindTexture(this);
	    OpenGL.glCopyTexSubImage2D(target, 0, xOffset, height - (yOffset + copyHeight), x, flippedY, copyWidth, copyHeight);
	    OpenGL.glFlush();
	}
    }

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
}
