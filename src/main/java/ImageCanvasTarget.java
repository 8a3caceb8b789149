/*
 * Exposes the software pixel buffer as an AWT image and paints it onto a canvas. Each
 * buffer-rebuild override first lets the parent allocate fresh arrays for the current size, then
 * wraps the new int array in a DataBufferInt and builds a BufferedImage over it, so pixels written
 * into the array show up in the image without a copy. The read and size-query overrides paint that
 * image onto the canvas and return 0.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

public final class ImageCanvasTarget extends SoftwareCanvasTarget {
	Image image;
	static long timestamp;

	ImageCanvasTarget(SoftwareRenderer renderer, Canvas canvas,
			int width, int height) {
		super(renderer, canvas, width, height);
		new Rectangle();
		// The parent constructor allocates no buffers, so this call creates the first arrays and
		// the image; image stays null until it runs.
		resizeBuffers((byte) 0);
	}

	@Override
	void resizeBuffers(byte i) {
		super.resizeBuffers((byte) 0);
		// The image must be rebuilt after every reallocation, because it wraps the exact array
		// object that super.resizeBuffers just replaced; an older image would keep showing the
		// discarded array.
		DataBufferInt dataBufferInt = new DataBufferInt(pixelBuffer,
				pixelBuffer.length);
		ColorModel colorModel = new DirectColorModel(32, 16711680, 65280, 255);
		// The sample model is sized from the decoded width and height, so it matches
		// pixelBuffer.length; for example, 320 by 200 needs 64000 ints.
		WritableRaster writableRaster = Raster.createWritableRaster(colorModel
				.createCompatibleSampleModel
				(width * -1992099621, height * 1481475773),
						dataBufferInt, null);
				image = new BufferedImage(colorModel, writableRaster, false,
						new Hashtable());
	}

	@Override
	void allocateBuffers() {
		// Takes its new arrays from the parent's resizeBuffers, not allocateBuffers, then builds
		// the image the same way resizeBuffers does.
		super.resizeBuffers((byte) 0);
		DataBufferInt dataBufferInt = new DataBufferInt(pixelBuffer,
				pixelBuffer.length);
		ColorModel colorModel = new DirectColorModel(32, 16711680, 65280, 255);
		WritableRaster writableRaster = Raster.createWritableRaster(colorModel
				.createCompatibleSampleModel
				(width * -1992099621, height * 1481475773),
						dataBufferInt, null);
				image = new BufferedImage(colorModel, writableRaster, false,
						new Hashtable());
	}

	@Override
	public void tick() {
		/* empty */
	}

	@Override
	public void reset() {
		/* empty */
	}

	@Override
	public void flush() {
		/* empty */
	}

	@Override
	public void dispose() {
		/* empty */
	}

	@Override
	public int getMode() {
		return readPixel(0, 0);
	}

	@Override
	public int getDepth2() {
		return readPixel(0, 0);
	}

	@Override
	public int getLength() {
		return readPixel(0, 0);
	}

	@Override
	public final int readPixel(int x, int y) {
		// getGraphics returns null when the canvas is not displayable, and then nothing is drawn.
		// Otherwise the image's top-left corner goes at (x, y); the result is 0 on both paths.
		Graphics graphics = canvas.getGraphics();
		if (graphics == null)
			return 0;
		graphics.drawImage(image, x, y, canvas);
		return 0;
	}

	@Override
	public final int readAlpha(int x, int y) {
		Graphics graphics = canvas.getGraphics();
		if (graphics == null)
			return 0;
		graphics.drawImage(image, x, y, canvas);
		return 0;
	}

	@Override
	void rebuildBuffers() {
		super.resizeBuffers((byte) 0);
		DataBufferInt dataBufferInt = new DataBufferInt(pixelBuffer,
				pixelBuffer.length);
		ColorModel colorModel = new DirectColorModel(32, 16711680, 65280, 255);
		WritableRaster writableRaster = Raster.createWritableRaster(colorModel
				.createCompatibleSampleModel
				(width * -1992099621, height * 1481475773),
						dataBufferInt, null);
				image = new BufferedImage(colorModel, writableRaster, false,
						new Hashtable());
	}

	@Override
	public final int sampleValue(int x, int y) {
		Graphics graphics = canvas.getGraphics();
		if (graphics == null)
			return 0;
		graphics.drawImage(image, x, y, canvas);
		return 0;
	}
}
