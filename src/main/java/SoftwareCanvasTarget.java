/*
 * Keeps an int colour buffer and a float buffer, each with width times height entries, and hands
 * them to the renderer through upload. The uploaded flag links the two sides: the load and
 * visibility checks upload and set it, and the frozen, active, flagged and blocked checks clear
 * it. Each reallocation re-uploads the fresh arrays only while the flag is set.
 */
import java.awt.Canvas;

public abstract class SoftwareCanvasTarget extends PixelTarget {

	int[] pixelBuffer;
	float[] floatBuffer;

	Canvas canvas;
	boolean uploaded;

	SoftwareRenderer renderer;
	// Stored encoded: read as width * -1992099621 and height * 1481475773.
	int width;
	int height;

	SoftwareCanvasTarget(SoftwareRenderer renderer, Canvas canvas,
			int width, int height) {
		this.canvas = canvas;
		this.renderer = renderer;
		// Stores the sizes with the multipliers that pair with the readers named above the width
		// field; the buffers stay null until a subclass allocates them.
		this.width = (width * -319274157);
		this.height = height * 830874773;
	}

	static SoftwareCanvasTarget createRasterAlt(SoftwareRenderer renderer, Canvas canvas,
			int w, int h) {
		return new ImageCanvasTarget(renderer, canvas, w, h);
	}

	static SoftwareCanvasTarget createRaster(SoftwareRenderer renderer, Canvas canvas,
			int w, int h) {
		return new ImageCanvasTarget(renderer, canvas, w, h);
	}

	@Override
	final boolean isLoaded() {
		renderer.upload(width * -1992099621, height * 1481475773,
				pixelBuffer, floatBuffer);
		uploaded = true;
		return true;
	}

	void resizeBuffers(byte i) {
		// Fresh arrays start zeroed, so old contents are lost, and a 0 dimension gives empty
		// arrays. Re-uploading while uploaded is set hands the renderer the arrays that replaced
		// the ones it was given before.
		pixelBuffer = new int[width * -1992099621 * (height
				* 1481475773)];
		floatBuffer = new float[height * 1481475773
				* (width * -1992099621)];
		if (uploaded)
			renderer.upload(width * -1992099621, height * 1481475773,
					pixelBuffer, floatBuffer);
	}

	void rebuildBuffers() {
		pixelBuffer = new int[width * -1992099621 * (height
				* 1481475773)];
		floatBuffer = new float[height * 1481475773
				* (width * -1992099621)];
		if (uploaded)
			renderer.upload(width * -1992099621, height * 1481475773,
					pixelBuffer, floatBuffer);
	}

	@Override
	final boolean isVisible() {
		renderer.upload(width * -1992099621, height * 1481475773,
				pixelBuffer, floatBuffer);
		uploaded = true;
		return true;
	}

	void allocateBuffers() {
		pixelBuffer = new int[width * -1992099621 * (height
				* 1481475773)];
		floatBuffer = new float[height * 1481475773
				* (width * -1992099621)];
		if (uploaded)
			renderer.upload(width * -1992099621, height * 1481475773,
					pixelBuffer, floatBuffer);
	}

	@Override
	public int getDepth() {
		return height * 1481475773;
	}

	@Override
	public int getZ() {
		return height * 1481475773;
	}

	@Override
	public int getState() {
		return height * 1481475773;
	}

	@Override
	public int getCount() {
		return height * 1481475773;
	}

	@Override
	public int getWidth() {
		return width * -1992099621;
	}

	@Override
	public int getHeight() {
		return height * 1481475773;
	}

	@Override
	public int getX() {
		return width * -1992099621;
	}

	@Override
	public int getY() {
		return width * -1992099621;
	}

	@Override
	final boolean isFrozen() {
		uploaded = false;
		return true;
	}

	@Override
	final boolean isActive() {
		uploaded = false;
		return true;
	}

	@Override
	final boolean isFlagged() {
		uploaded = false;
		return true;
	}

	@Override
	final void writePixel(int x, int y) {
		// A difference in either dimension stores both new sizes and reallocates. A call with the
		// current size keeps the existing arrays, their contents and the upload state. In
		// ImageCanvasTarget the overridden resizeBuffers also rebuilds the image.
		if (width * -1992099621 != x
				|| y != height * 1481475773) {
			width = x * -319274157;
			height = y * 830874773;
			resizeBuffers((byte) 0);
		}
	}

	@Override
	final void writeAlpha(int x, int y) {
		if (width * -1992099621 != x
				|| y != height * 1481475773) {
			width = x * -319274157;
			height = y * 830874773;
			resizeBuffers((byte) 0);
		}
	}

	@Override
	final boolean isBlocked() {
		uploaded = false;
		return true;
	}

	/**
	 * The length under the name PixelTarget gives it.
	 */
	@Override
	public int getDepth2Length() {
		return getLength();
	}

	/** Same as WorldMap.setViewX (a copy under other names; nothing calls it). */
	static void resetDisplayState(int currentValue, short dummy) {
		WorldMap.setViewX(currentValue);
	}
}
