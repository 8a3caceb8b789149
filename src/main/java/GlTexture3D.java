import prinevio.OpenGL;

/**
 * Volume texture of width by height by depth2 texels. Each constructor binds it first, because the
 * OpenGL calls act on the bound texture.
 */
public class GlTexture3D extends GlResource {
    int height;

    int depth2;

    int width;

    GlTexture3D(GlToolkit toolkit, PixelFormat pixelformat, TextureFilter texturefilter, int w, int h, int d, byte[] data, PixelFormat dataFormat) {
	super(toolkit, 32879, pixelformat, texturefilter, w * h * d, false);
	width = w;
	height = h;
	depth2 = d;
	context.bindTexture(this);
	// Alignment 1 lets byte rows of any length be read without padding. It is reset to 4
	// afterwards, the default that other uploads expect.
	OpenGL.glPixelStorei(3317, 1);
	OpenGL.glTexImage3Dub(target, 0, GlToolkit.getInternalFormat(format, filter), width, height, depth2, 0, GlToolkit.getGlFormat(dataFormat), 5121, data, 0);
	OpenGL.glPixelStorei(3317, 4);
	setLinearFilter(true);
    }

    void copySubImage3D(int xOffset, int yOffset, int zOffset, int copyWidth, int copyHeight, int x, int y) {
	context.bindTexture(this);
	// Copies a copyWidth by copyHeight block of the read buffer into the slice at zOffset. Only
	// one slice changes per call.
	OpenGL.glCopyTexSubImage3D(target, 0, xOffset, yOffset, zOffset, x, y, copyWidth, copyHeight);
	OpenGL.glFlush();
    }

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

    GlTexture3D(GlToolkit toolkit, PixelFormat pixelformat, TextureFilter texturefilter, int w, int h, int d) {
	super(toolkit, 32879, pixelformat, texturefilter, w * h * d, false);
	width = w;
	height = h;
	depth2 = d;
	context.bindTexture(this);
	// A null source allocates the storage but leaves its contents undefined until they are
	// written.
	OpenGL.glTexImage3Dub(target, 0, GlToolkit.getInternalFormat(format, filter), width, height, depth2, 0, GlToolkit.getGlFormat(format), 5121, null, 0);
	setLinearFilter(true);
    }
}
