/**
 * Combines at most one colour attachment, held in overlay and accepted only on layer 0, with one
 * depth attachment, held in source, and passes their arrays to the renderer. Setting either
 * attachment first checks that its size matches the other and throws RuntimeException if not. It
 * then takes this buffer's width and height from the new attachment, or zeroes them when both are
 * now null. When this buffer is the renderer's active one, isVisible follows and uploads the size
 * and current arrays. The region methods pick arrays from flags and attachments and pass them,
 * with the renderer's destination arrays, to StorageMode.copyRegion.
 */
public class SoftwareFrameBuffer extends FrameBuffer {

	SoftwareRenderer renderer;

	BitUtil2 source;
	MarkerRenderer overlay;

	// Stored encoded: read as width * 222017261 and height * 1655842787.
	int width = 0;
	int height = 0;

	SoftwareFrameBuffer(SoftwareRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	boolean isLoaded() {
		// A missing attachment is uploaded as a null array rather than skipped.
		renderer.upload(222017261 * width,
				1655842787 * height,
				null == overlay ? null : overlay.pixels,
				source == null ? null : source.floatPixels);
		return true;
	}

	@Override
	public int getState() {
		// getState, getZ, getCount, getDepth and getHeight all report the height; getX, getY and
		// getWidth report the width.
		return height * 1655842787;
	}

	@Override
	public int getWidth() {
		return width * 222017261;
	}

	@Override
	public int getZ() {
		return height * 1655842787;
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public int getCount() {
		return height * 1655842787;
	}

	@Override
	public int getDepth() {
		return height * 1655842787;
	}

	@Override
	boolean isFrozen() {
		return true;
	}

	@Override
	boolean isActive() {
		return true;
	}

	@Override
	boolean isFlagged() {
		return true;
	}

	@Override
	public void addListener(DepthAttachment attachment) {
		BitUtil2 depth = (BitUtil2) attachment;
		// The size check runs only when an overlay and the new depth attachment both exist, and
		// each side's width and height are read through that class's own multipliers. A mismatch
		// throws before any field changes, so the old attachment stays.
		if (null != overlay && null != depth
				&& (overlay.width * 1726504095 != depth.width
						* -1424280839
						|| (overlay.height * -117465643
								!= 176577309 * depth.height)))
			throw new RuntimeException();
		this.source = depth;
		if (null != depth) {
			// With a depth attachment the size follows it. With null while an overlay remains, the
			// overlay's size is kept; only when both are absent does it drop to 0 by 0.
			this.width = 2044657341 * depth.width;
			this.height = depth.height * 1531896063;
		} else if (overlay == null) {
			this.width = 0;
			this.height = 0;
		}
		// Only the active framebuffer re-uploads here; for any other one, the change reaches the
		// renderer when isLoaded or isVisible is next called.
		if (this == this.renderer.getActive(-2051829924))
			isVisible();
	}

	@Override
	public void removeListener(DepthAttachment attachment) {
		// Performs the same steps as addListener: the argument replaces the depth attachment, and
		// null clears it.
		BitUtil2 depth = (BitUtil2) attachment;
		if (null != overlay && null != depth
				&& (overlay.width * 1726504095 != depth.width
						* -1424280839
						|| (overlay.height * -117465643
								!= 176577309 * depth.height)))
			throw new RuntimeException();
		this.source = depth;
		if (null != depth) {
			this.width = 2044657341 * depth.width;
			this.height = depth.height * 1531896063;
		} else if (overlay == null) {
			this.width = 0;
			this.height = 0;
		}
		if (this == this.renderer.getActive(-1352212892))
			isVisible();
	}

	@Override
	public void tick() {
		/* empty */
	}

	@Override
	public void flush() {
		/* empty */
	}

	@Override
	public void reset() {
		/* empty */
	}

	@Override
	public void dispose() {
		/* empty */
	}

	@Override
	public int getHeight() {
		return height * 1655842787;
	}

	@Override
	public boolean isLoaded2() {
		return true;
	}

	@Override
	boolean isVisible() {
		renderer.upload(222017261 * width,
				1655842787 * height,
				null == overlay ? null : overlay.pixels,
				source == null ? null : source.floatPixels);
		return true;
	}

	@Override
	public int getY() {
		return width * 222017261;
	}

	@Override
	public boolean isActive2() {
		return true;
	}

	@Override
	public boolean isVisible2() {
		return true;
	}

	@Override
	boolean isBlocked() {
		return true;
	}

	@Override
	public int getX() {
		return width * 222017261;
	}

	@Override
	public void setListener(DepthAttachment attachment) {
		// Same replacement of the depth attachment as addListener and removeListener, with the
		// same size check and upload.
		BitUtil2 depth = (BitUtil2) attachment;
		if (null != overlay && null != depth
				&& (overlay.width * 1726504095 != depth.width
						* -1424280839
						|| (overlay.height * -117465643
								!= 176577309 * depth.height)))
			throw new RuntimeException();
		this.source = depth;
		if (null != depth) {
			this.width = 2044657341 * depth.width;
			this.height = depth.height * 1531896063;
		} else if (overlay == null) {
			this.width = 0;
			this.height = 0;
		}
		if (this == this.renderer.getActive(-1095842939))
			isVisible();
	}

	@Override
	public void detachOverlay(int layer, ColorAttachment attachment) {
		// Only colour layer 0 exists; any other index throws before the attachment is examined.
		if (0 != layer)
			throw new RuntimeException();
		MarkerRenderer color = (MarkerRenderer) attachment;
		// Mirrors the depth-side check: the new colour attachment is compared with the current
		// depth attachment only if both are non-null.
		if (null != source && null != color
				&& (color.width * 1726504095 != source.width
						* -1424280839
						|| (-117465643 * color.height
								!= source.height * 176577309)))
			throw new RuntimeException();
		overlay = color;
		if (null != color) {
			// A present colour attachment sets the size; clearing it keeps the depth attachment's
			// size, or drops to 0 by 0 when there is none.
			this.width = -910195653 * color.width;
			this.height = -1258430233 * color.height;
		} else if (source == null) {
			this.width = 0;
			this.height = 0;
		}
		if (this == renderer.getActive(-875970928))
			isVisible();
	}

	@Override
	public void setOverlay(int layer, ColorAttachment attachment) {
		// Identical to detachOverlay: a non-null argument installs the colour attachment and null
		// removes it.
		if (0 != layer)
			throw new RuntimeException();
		MarkerRenderer color = (MarkerRenderer) attachment;
		if (null != source && null != color
				&& (color.width * 1726504095 != source.width
						* -1424280839
						|| (-117465643 * color.height
								!= source.height * 176577309)))
			throw new RuntimeException();
		overlay = color;
		if (null != color) {
			this.width = -910195653 * color.width;
			this.height = -1258430233 * color.height;
		} else if (source == null) {
			this.width = 0;
			this.height = 0;
		}
		if (this == renderer.getActive(-1566939655))
			isVisible();
	}

	@Override
	public void drawRectangle(int srcX, int srcY, int regionWidth, int regionHeight, int dstX,
							  int dstY, boolean copyColors, boolean copyDepths) {
		// Each array pair stays null unless its flag is set and the matching attachment exists, so
		// depths are not passed without a depth attachment, whatever copyDepths says.
		int[] srcInts = null;
		int[] dstInts = null;
		float[] srcFloats = null;
		float[] dstFloats = null;
		if (copyColors && overlay != null) {
			srcInts = overlay.pixels;
			dstInts = renderer.dstInts;
		}
		if (copyDepths && source != null) {
			srcFloats = source.floatPixels;
			dstFloats = renderer.dstFloats;
		}
		// The first two arguments are this framebuffer's decoded width and a value read from the
		// renderer's bufferHeight field. The trailing byte is the only thing that differs between
		// drawRectangle, drawArea and drawOutline.
		StorageMode.copyRegion(222017261 * width,
				renderer.bufferHeight * -659319047,
				srcInts, dstInts, srcFloats, dstFloats, srcX, srcY, dstX, dstY, regionWidth, regionHeight, (byte) 26);
	}

	@Override
	public void drawArea(int srcX, int srcY, int regionWidth, int regionHeight, int dstX,
						 int dstY, boolean copyColors, boolean copyDepths) {
		int[] srcInts = null;
		int[] dstInts = null;
		float[] srcFloats = null;
		float[] dstFloats = null;
		if (copyColors && overlay != null) {
			srcInts = overlay.pixels;
			dstInts = renderer.dstInts;
		}
		if (copyDepths && source != null) {
			srcFloats = source.floatPixels;
			dstFloats = renderer.dstFloats;
		}
		StorageMode.copyRegion(222017261 * width,
				renderer.bufferHeight * -659319047,
				srcInts, dstInts, srcFloats, dstFloats, srcX, srcY, dstX, dstY, regionWidth, regionHeight, (byte) 69);
	}

	// Copies a rectangle of colour and/or depth values between buffers with the given row strides.
	static void copyPixelsA(
		int srcStride, int dstStride, int[] srcInts, int[] dstInts, float[] srcFloats,
		float[] dstFloats, int srcX, int srcY, int dstX, int dstY,
		int regionWidth, int regionHeight) {
		// Start offsets are row times stride plus column. For example, srcStride 8, srcX 2 and
		// srcY 1 give srcIndex 10, and dstStride 10, dstX 3 and dstY 2 give dstIndex 23.
		int srcIndex = srcX + srcY * srcStride;
		int dstIndex = dstY * dstStride + dstX;
		// After a row of regionWidth values, the index sits just past the copied span, and adding
		// stride minus regionWidth moves it to the same column on the next row. With width 4 and
		// srcStride 8, srcIndex goes from 10 to 14, then plus 4 to 18, which is row 2, column 2.
		int srcSkip = srcStride - regionWidth;
		int dstSkip = dstStride - regionWidth;
		// The branch depends on the source arrays. With no source ints, only floats are copied, so
		// srcFloats and dstFloats must both be set; with no source floats, only ints are copied.
		// The region is not clipped, so one that runs past either array throws
		// ArrayIndexOutOfBoundsException.
		if (null == srcInts) {
			for (int row = 0; row < regionHeight; row++) {
				int rowEnd = srcIndex + regionWidth;
				while (srcIndex < rowEnd) {
					dstFloats[dstIndex++] = srcFloats[srcIndex++];
				}
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		} else if (null == srcFloats) {
			for (int row = 0; row < regionHeight; row++) {
				int rowEnd = srcIndex + regionWidth;
				while (srcIndex < rowEnd) {
					dstInts[dstIndex++] = srcInts[srcIndex++];
				}
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		} else {
			// Both kinds are copied with one shared index pair, so the int and float arrays on
			// each side must use the same layout and stride.
			for (int row = 0; row < regionHeight; row++) {
				int rowEnd = srcIndex + regionWidth;
				while (srcIndex < rowEnd) {
					dstInts[dstIndex] = srcInts[srcIndex];
					dstFloats[dstIndex++] = srcFloats[srcIndex++];
				}
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		}
	}

	/**
	 * Performs the same strided copy as copyPixelsA, with the same parameters, branches and
	 * preconditions.
	 */
	static void copyPixelsB(
		int srcStride, int dstStride, int[] srcInts, int[] dstInts, float[] srcFloats,
		float[] dstFloats, int srcX, int srcY, int dstX, int dstY,
		int regionWidth, int regionHeight) {
		int srcIndex = srcX + srcY * srcStride;
		int dstIndex = dstY * dstStride + dstX;
		int srcSkip = srcStride - regionWidth;
		int dstSkip = dstStride - regionWidth;
		if (null == srcInts) {
			for (int row = 0; row < regionHeight; row++) {
				int rowEnd = srcIndex + regionWidth;
				while (srcIndex < rowEnd) {
					dstFloats[dstIndex++] = srcFloats[srcIndex++];
				}
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		} else if (null == srcFloats) {
			for (int row = 0; row < regionHeight; row++) {
				int rowEnd = srcIndex + regionWidth;
				while (srcIndex < rowEnd) {
					dstInts[dstIndex++] = srcInts[srcIndex++];
				}
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		} else {
			for (int row = 0; row < regionHeight; row++) {
				int rowEnd = srcIndex + regionWidth;
				while (srcIndex < rowEnd) {
					dstInts[dstIndex] = srcInts[srcIndex];
					dstFloats[dstIndex++] = srcFloats[srcIndex++];
				}
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		}
	}

	/**
	 * Another identical copy of copyPixelsA's strided rectangle copy.
	 */
	static void copyPixelsC(
		int srcStride, int dstStride, int[] srcInts, int[] dstInts, float[] srcFloats,
		float[] dstFloats, int srcX, int srcY, int dstX, int dstY,
		int regionWidth, int regionHeight) {
		int srcIndex = srcX + srcY * srcStride;
		int dstIndex = dstY * dstStride + dstX;
		int srcSkip = srcStride - regionWidth;
		int dstSkip = dstStride - regionWidth;
		if (null == srcInts) {
			for (int row = 0; row < regionHeight; row++) {
				int rowEnd = srcIndex + regionWidth;
				while (srcIndex < rowEnd) {
					dstFloats[dstIndex++] = srcFloats[srcIndex++];
				}
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		} else if (null == srcFloats) {
			for (int row = 0; row < regionHeight; row++) {
				int rowEnd = srcIndex + regionWidth;
				while (srcIndex < rowEnd) {
					dstInts[dstIndex++] = srcInts[srcIndex++];
				}
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		} else {
			for (int row = 0; row < regionHeight; row++) {
				int rowEnd = srcIndex + regionWidth;
				while (srcIndex < rowEnd) {
					dstInts[dstIndex] = srcInts[srcIndex];
					dstFloats[dstIndex++] = srcFloats[srcIndex++];
				}
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		}
	}

	/**
	 * Another identical copy of copyPixelsA's strided rectangle copy.
	 */
	static void copyPixelsD(
		int srcStride, int dstStride, int[] srcInts, int[] dstInts, float[] srcFloats,
		float[] dstFloats, int srcX, int srcY, int dstX, int dstY,
		int regionWidth, int regionHeight) {
		int srcIndex = srcX + srcY * srcStride;
		int dstIndex = dstY * dstStride + dstX;
		int srcSkip = srcStride - regionWidth;
		int dstSkip = dstStride - regionWidth;
		if (null == srcInts) {
			for (int row = 0; row < regionHeight; row++) {
				int rowEnd = srcIndex + regionWidth;
				while (srcIndex < rowEnd) {
					dstFloats[dstIndex++] = srcFloats[srcIndex++];
				}
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		} else if (null == srcFloats) {
			for (int row = 0; row < regionHeight; row++) {
				int rowEnd = srcIndex + regionWidth;
				while (srcIndex < rowEnd) {
					dstInts[dstIndex++] = srcInts[srcIndex++];
				}
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		} else {
			for (int row = 0; row < regionHeight; row++) {
				int rowEnd = srcIndex + regionWidth;
				while (srcIndex < rowEnd) {
					dstInts[dstIndex] = srcInts[srcIndex];
					dstFloats[dstIndex++] = srcFloats[srcIndex++];
				}
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		}
	}

	@Override
	public void drawOutline(int srcX, int srcY, int regionWidth, int regionHeight, int dstX,
							int dstY, boolean copyColors, boolean copyDepths) {
		int[] srcInts = null;
		int[] dstInts = null;
		float[] srcFloats = null;
		float[] dstFloats = null;
		if (copyColors && null != overlay) {
			srcInts = overlay.pixels;
			dstInts = renderer.dstInts;
		}
		if (copyDepths && null != source) {
			srcFloats = source.floatPixels;
			dstFloats = renderer.dstFloats;
		}
		StorageMode.copyRegion(width * 222017261,
				renderer.bufferHeight * -659319047,
				srcInts, dstInts, srcFloats, dstFloats, srcX, srcY, dstX, dstY, regionWidth, regionHeight,
				(byte) 60);
	}
}
