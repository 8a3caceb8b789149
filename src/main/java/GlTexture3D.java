/*
 * Wraps an OpenGL three-dimensional texture on target 32879 holding width by height by depth
 * texels, created either from byte data or as empty storage, with calls that copy a framebuffer
 * block into one slice. Constructors and copy methods bind the texture before their GL calls,
 * which act on the bound texture. The GlToolkit constructors keep the depth in depth2, the
 * GlContext constructor in depth.
 */
import prinevio.OpenGL;

public class GlTexture3D extends GlTexture implements Texture3DView {
    int height;

    /**
     * Depth set by the GlToolkit constructors and passed to glTexImage3Dub.
     */
    int depth2;

    int width;

    /**
     * Uploads w * h * d texels of byte data laid out in dataFormat, without mipmaps, then switches
     * on linear filtering.
     */
    GlTexture3D(GlToolkit toolkit, PixelFormat pixelformat, TextureFilter texturefilter, int w, int h, int d, byte[] data, PixelFormat dataFormat) {
	super(toolkit, 32879, pixelformat, texturefilter, w * h * d, false);
	width = w;
	height = h;
	depth2 = d;
	context.bindTexture(this);
	// Alignment 1 lets byte rows of any length be read without padding; it goes back to 4 after
	// the upload.
	OpenGL.glPixelStorei(3317, 1);
	OpenGL.glTexImage3Dub(target, 0, GlToolkit.getInternalFormat(format, filter), width, height, depth2, 0, GlToolkit.getGlFormat(dataFormat), 5121, data, 0);
	OpenGL.glPixelStorei(3317, 4);
	setLinearFilter(true);
    }

    /** Deletes the texture from the device. */
    void delete() {
	deleteTexture();
    }

    /** Ends filling the texture: its mipmaps are made from what it now holds. */
    void commit() {
	setMipmapped(true);
    }

    /**
     * Copies a copyWidth by copyHeight block from the read buffer at (x, y) into slice zOffset;
     * unlike the 2D copies, no y is flipped, and glFlush submits the copy at once.
     */
    void copySubImage3D(int xOffset, int yOffset, int zOffset, int copyWidth, int copyHeight, int x, int y) {
	context.bindTexture(this);
	OpenGL.glCopyTexSubImage3D(target, 0, xOffset, yOffset, zOffset, x, y, copyWidth, copyHeight);
	OpenGL.glFlush();
    }

    /**
     * Same steps as copySubImage3D.
     */
    void copySubImage3DAt(int xOffset, int yOffset, int zOffset, int copyWidth, int copyHeight, int x, int y) {
	context.bindTexture(this);
	OpenGL.glCopyTexSubImage3D(target, 0, xOffset, yOffset, zOffset, x, y, copyWidth, copyHeight);
	OpenGL.glFlush();
    }

    void copySubImage3DIn(int xOffset, int yOffset, int zOffset, int copyWidth, int copyHeight, int x, int y) {
	context.bindTexture(this);
	OpenGL.glCopyTexSubImage3D(target, 0, xOffset, yOffset, zOffset, x, y, copyWidth, copyHeight);
	OpenGL.glFlush();
    }

    void copySubImage3DTo(int xOffset, int yOffset, int zOffset, int copyWidth, int copyHeight, int x, int y) {
	context.bindTexture(this);
	OpenGL.glCopyTexSubImage3D(target, 0, xOffset, yOffset, zOffset, x, y, copyWidth, copyHeight);
	OpenGL.glFlush();
    }

    /**
     * Allocates empty w by h by d storage in this texture's own format; null data leaves the
     * contents undefined.
     */
    GlTexture3D(GlToolkit toolkit, PixelFormat pixelformat, TextureFilter texturefilter, int w, int h, int d) {
	super(toolkit, 32879, pixelformat, texturefilter, w * h * d, false);
	width = w;
	height = h;
	depth2 = d;
	context.bindTexture(this);
	OpenGL.glTexImage3Dub(target, 0, GlToolkit.getInternalFormat(format, filter), width, height, depth2, 0, GlToolkit.getGlFormat(format), 5121, null, 0);
	setLinearFilter(true);
    }
	/**
	 * Depth set only by the GlContext constructor.
	 */
	int depth;

	@Override
	public void bindTextureLazy() {
		super.bindTexture();
	}

	/**
	 * Uploads byte data with the mipmap flag given to the superclass, registering with gl_context
	 * and then binding before the upload.
	 */
	GlTexture3D(GlContext gl_context, PixelFormat pixelformat, int w, int h,
			int d, boolean mipmapped, byte[] data) {
		super(gl_context, 32879, pixelformat,
				TextureFilter.UNSIGNED_BYTE, w * h * d, mipmapped);
		width = w;
		height = h;
		depth = d;
		gl_context.registerTexture(this);
		context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glTexImage3Dub(this.target, 0,
				GlContext.internalFormat(pixelformat, filter), width, height,
				depth, 0, GlContext.glFormat(pixelformat), 5121, data, 0);
		OpenGL.glPixelStorei(3317, 4);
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
