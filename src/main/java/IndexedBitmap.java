/**
 * Holds a palette-indexed image, optionally with a per-pixel alpha plane, placed inside a larger
 * frame by four margin offsets, and changes it in place. Pixels are stored row-major in indexData,
 * and in alphaData when present, as width*height entries. The frame is width plus the left and
 * right margins, by height plus the top and bottom margins. The transforms are quarter-turn
 * rotation, horizontal and vertical flips, growing the image into its margins, colour shifting,
 * outlining and shadowing; each keeps the pixel arrays, sizes and margins consistent, and several
 * interface methods share one of these implementations. readArray turns the result into ARGB ints,
 * and without an alpha plane a palette value of 0 reads as transparent.
 */
public class IndexedBitmap extends GlyphSprite implements EncodedElement, GlyphData {

	/**
	 * Width of the stored image in pixels, which is also the row stride of indexData and
	 * alphaData, not of the full frame.
	 */
	public int width;

	/**
	 * Returns true whatever the state.
	 */
	@Override
	public boolean isActive() {
		return true;
	}

	/**
	 * Number of stored rows; indexData holds width*height bytes.
	 */
	public int height;

	/**
	 * Returns the top margin.
	 */
	@Override
	public int getLength() {
		return topOffset;
	}

	/**
	 * Columns of empty frame to the left of the stored image; readArray places the image this far
	 * in.
	 */
	public int leftOffset;

	@Override
	public boolean hasMore() {
		return alphaData != null;
	}

	/**
	 * Full frame height: stored rows plus the top and bottom margins. setHeader and readArray size
	 * their work from it.
	 */
	@Override
	public int capacity() {
		return height + topOffset + bottomOffset;
	}

	// Rotates the image a quarter turn clockwise, together with its offsets.
	@Override
	public void compact() {
		// The rotated image is old-height wide and old-width tall, so the same product sizes the
		// new array.
		byte rotated[] = new byte[width * height];
		int pos = 0;
		if (alphaData == null) {
			// Each old column x, read from the bottom row upward, becomes new row x, so old pixel
			// (x, y) lands at new column height-1-y. For a 2-wide, 3-tall image with rows ab/cd/ef
			// the result rows are eca/fdb.
			for (int x = 0; x < width; x++) {
				for (int y = height - 1; y >= 0; y--) {
					rotated[pos++] = indexData[x + y * width];
				}
			}
			indexData = rotated;
		} else {
			// The alpha plane is rotated with the same index mapping, so each alpha byte stays
			// with its pixel.
			byte rotatedAlpha[] = new byte[width * height];
			for (int x = 0; x < width; x++) {
				for (int y = height - 1; y >= 0; y--) {
					rotated[pos] = indexData[x + y * width];
					rotatedAlpha[pos++] = alphaData[x + y * width];
				}
			}
			indexData = rotated;
			alphaData = rotatedAlpha;
		}
		// Margins turn with the image: old left becomes top, bottom becomes left, right becomes
		// bottom and top becomes right, so the frame's width and height swap too.
		int swap = topOffset;
		topOffset = leftOffset;
		leftOffset = bottomOffset;
		bottomOffset = rightOffset;
		rightOffset = swap;
		// Width and height swap last, because the copy loops above index the old layout with the
		// old width.
		swap = height;
		height = width;
		width = swap;
	}

	/**
	 * Full frame width: stored width plus the left and right margins.
	 */
	@Override
	public int available() {
		return width + leftOffset + rightOffset;
	}

	/**
	 * Columns of empty frame to the right of the stored image.
	 */
	int rightOffset;

	/**
	 * Rows of empty frame above the stored image.
	 */
	public int topOffset;

	// Finds or adds the colour in the palette, then paints it on transparent pixels
	// whose upper-left neighbour is opaque.
	@Override
	public void setTotal(int color) {
		// Stays -1 only until a slot is chosen. The nearest-colour branch always assigns it, since
		// any distance is below its starting maximum.
		int paletteIndex = -1;
		// Below 255 entries the palette can still grow, so an exact match is reused or the colour
		// is appended. An appended index is at most 254, which fits the byte stored in indexData.
		if (palette.length < 255) {
			for (int i = 0; i < palette.length; i++) {
				if (palette[i] == color) {
					paletteIndex = i;
					break;
				}
			}
			if (paletteIndex == -1) {
				paletteIndex = palette.length;
				int grown[] = new int[palette.length + 1];
				System.arraycopy(palette, 0, grown, 0, palette.length);
				palette = grown;
				palette[paletteIndex] = color;
			}
		} else {
			// With a full palette the entry nearest by summed absolute RGB difference is picked,
			// ignoring the top byte, and ties keep the lower index. Example: colour 0x102030
			// against entry 0x112233 scores 1+2+3 = 6.
			int bestDistance = 0x7fffffff;
			int r = (color >> 16) & 0xff;
			int g = (color >> 8) & 0xff;
			int b = color & 0xff;
			for (int c = 0; c < palette.length; c++) {
				int d = palette[c];
				int r1 = (d >> 16) & 0xff;
				int g1 = (d >> 8) & 0xff;
				int b1 = d & 0xff;
				int r2 = r - r1;
				if (r2 < 0)
					r2 = -r2;
				int g2 = g - g1;
				if (g2 < 0)
					g2 = -g2;
				int b2 = b - b1;
				if (b2 < 0)
					b2 = -b2;
				int e = r2 + g2 + b2;
				if (e < bestDistance) {
					bestDistance = e;
					paletteIndex = c;
				}
			}
		}
		// Walks from the bottom-right toward the top-left, skipping row 0 and column 0, which have
		// no upper-left neighbour. Row y-1 is visited after row y, so each test reads the
		// upper-left pixel before it can be repainted; the added edge is one pixel thick and does
		// not run on diagonally.
		for (int y = height - 1; y > 0; y--) {
			for (int x = width - 1; x > 0; x--) {
				// Transparent means a palette value of 0. The pixel at offset -1-width is the one
				// up and to the left.
				if (palette[indexData[x + y * width] & 0xff] == 0
						&& palette[indexData[x + y * width - 1 - width] & 0xff] != 0) {
					indexData[x + y * width] = (byte) paletteIndex;
				}
			}
		}
	}

	/**
	 * Returns the left margin.
	 */
	@Override
	public int getPosition() {
		return leftOffset;
	}

	/**
	 * Optional per-pixel alpha with the same layout and length as indexData. When it is null, a
	 * palette value of 0 marks transparency instead. Each transform moves it in step with
	 * indexData.
	 */
	public byte[] alphaData;

	/**
	 * Row-major palette indices. Reads mask them with & 0xff, so stored values 128 to 255 index
	 * the palette rather than going negative.
	 */
	public byte[] indexData;

	/**
	 * Rows of empty frame below the stored image.
	 */
	int bottomOffset;

	/**
	 * Returns the right margin.
	 */
	@Override
	public int getFlags() {
		return rightOffset;
	}

	// Grows the image by up to the given amount on each side, taken from the offsets.
	@Override
	public void setHeader(int amount) {
		// The frame size is taken before any change. The margins shrink by exactly what the image
		// gains, so the frame keeps this size.
		int fullWidth = available();
		int fullHeight = capacity();
		// With no margin on either axis there is nothing to take. If all four offsets are
		// non-negative, this means they are all 0.
		if (width == fullWidth && height == fullHeight) {
			return;
		}
		// Each side grows by amount but never past its own margin; the right and bottom checks
		// work out to min(amount, rightOffset) and min(amount, bottomOffset). Example: width 4,
		// left 3, right 1, amount 2 gives padLeft 2, padRight 1, new width 7 and margins 1 and 0,
		// so the frame stays 8 wide.
		int padLeft = amount;
		if (padLeft > leftOffset) {
			padLeft = leftOffset;
		}
		int padRight = amount;
		if (padRight + leftOffset + width > fullWidth) {
			padRight = fullWidth - leftOffset - width;
		}
		int padTop = amount;
		if (padTop > topOffset) {
			padTop = topOffset;
		}
		int padBottom = amount;
		if (padBottom + topOffset + height > fullHeight) {
			padBottom = fullHeight - topOffset - height;
		}
		int newWidth = width + padLeft + padRight;
		int newHeight = height + padTop + padBottom;
		// New arrays start zeroed, so the added border holds palette index 0 and, when alpha
		// exists, alpha 0.
		byte newIndex[] = new byte[newWidth * newHeight];
		if (alphaData == null) {
			for (int y = 0; y < height; y++) {
				int src = y * width;
				// Each source row starts padTop rows down and padLeft columns in, within the wider
				// new row.
				int dst = (y + padTop) * newWidth + padLeft;
				for (int x = 0; x < width; x++) {
					newIndex[dst++] = indexData[src++];
				}
			}
		} else {
			byte newAlpha[] = new byte[newWidth * newHeight];
			for (int y = 0; y < height; y++) {
				int src = y * width;
				int dst = (y + padTop) * newWidth + padLeft;
				for (int x = 0; x < width; x++) {
					newAlpha[dst] = alphaData[src];
					newIndex[dst++] = indexData[src++];
				}
			}
			alphaData = newAlpha;

		}
		// Only after copying are the margins, sizes and indexData replaced, because the loops read
		// the old width.
		leftOffset -= padLeft;
		topOffset -= padTop;
		rightOffset -= padRight;
		bottomOffset -= padBottom;
		width = newWidth;
		height = newHeight;
		indexData = newIndex;

	}

	/**
	 * Returns the bottom margin.
	 */
	@Override
	public int getBytesLeft() {
		return bottomOffset;
	}

	/**
	 * Zeroes all four margins, so the frame shrinks to the stored image. Pixels are untouched.
	 */
	@Override
	public void clearBuffer() {
		bottomOffset = rightOffset = leftOffset = topOffset = 0;

	}

	// Grows the image by up to the given amount on each side, taken from the offsets.
	@Override
	public void setMarker(int amount) {
		// Uses the same trimming as setHeader. It moves margin space into the image and never
		// changes available() or capacity().
		int fullWidth = available();
		int fullHeight = capacity();
		// Returns early only when both axes have no margin. One axis alone still goes through the
		// copy, with zero pads on that axis.
		if (width == fullWidth && height == fullHeight) {
			return;
		}
		int padLeft = amount;
		if (padLeft > leftOffset) {
			padLeft = leftOffset;
		}
		int padRight = amount;
		if (padRight + leftOffset + width > fullWidth) {
			padRight = fullWidth - leftOffset - width;
		}
		int padTop = amount;
		if (padTop > topOffset) {
			padTop = topOffset;
		}
		int padBottom = amount;
		if (padBottom + topOffset + height > fullHeight) {
			padBottom = fullHeight - topOffset - height;
		}
		int newWidth = width + padLeft + padRight;
		int newHeight = height + padTop + padBottom;
		// An amount of 0 still rebuilds the arrays at the same size.
		byte newIndex[] = new byte[newWidth * newHeight];
		if (alphaData == null) {
			for (int y = 0; y < height; y++) {
				int src = y * width;
				int dst = (y + padTop) * newWidth + padLeft;
				for (int x = 0; x < width; x++) {
					newIndex[dst++] = indexData[src++];
				}
			}
		} else {
			// alphaData is replaced inside this branch, while indexData is replaced after the
			// branch in both cases.
			byte newAlpha[] = new byte[newWidth * newHeight];
			for (int y = 0; y < height; y++) {
				int src = y * width;
				int dst = (y + padTop) * newWidth + padLeft;
				for (int x = 0; x < width; x++) {
					newAlpha[dst] = alphaData[src];
					newIndex[dst++] = indexData[src++];
				}
			}
			alphaData = newAlpha;

		}
		leftOffset -= padLeft;
		topOffset -= padTop;
		rightOffset -= padRight;
		bottomOffset -= padBottom;
		width = newWidth;
		height = newHeight;
		indexData = newIndex;

	}

	/**
	 * Returns the left margin.
	 */
	@Override
	public int getRemaining() {
		return leftOffset;
	}

	/**
	 * RGB colours by index. A value of 0 reads as transparent when alphaData is null. The outline
	 * and shadow methods append only while it has fewer than 255 entries, so they grow it to at
	 * most 255.
	 */
	public int palette[];

	/**
	 * Leaves every array null and every size 0. palette and indexData must be set before any
	 * transform or read, since these dereference them.
	 */
	IndexedBitmap() {
	}

	// Mirrors each row horizontally and swaps the left and right offsets.
	@Override
	public void rewind() {
		// Works in place on the current arrays; nothing is allocated.
		byte pixels[] = indexData;
		if (alphaData == null) {
			for (int y = height - 1; y >= 0; y--) {
				int left = y * width;
				// right starts one past the row's end and is decremented before each swap, so each
				// pair is mirrored about the row centre. For width 5 it swaps columns 0 and 4,
				// then 1 and 3, then self-swaps column 2 and stops.
				int right = (y + 1) * width;
				for (; left < right; left++) {
					right--;
					byte swap = pixels[left];
					pixels[left] = pixels[right];
					pixels[right] = swap;
				}

			}

		} else {
			byte alpha[] = alphaData;
			for (int y = height - 1; y >= 0; y--) {
				int left = y * width;
				int right = (y + 1) * width;
				for (; left < right; left++) {
					right--;
					byte swap = pixels[left];
					pixels[left] = pixels[right];
					pixels[right] = swap;
					byte alphaSwap = alpha[left];
					alpha[left] = alpha[right];
					alpha[right] = alphaSwap;
				}

			}

		}
		// Mirroring left to right trades the horizontal margins, so the image keeps its place
		// relative to the mirrored frame.
		int oldLeft = leftOffset;
		leftOffset = rightOffset;
		rightOffset = oldLeft;
	}

	// Flips the image vertically and swaps the top and bottom offsets.
	@Override
	public void close() {
		// Swaps rows in place, so anything holding the same indexData array sees the flip.
		byte pixels[] = indexData;
		if (alphaData == null) {
			// Only the top half of the rows is visited, each swapped with its mirror row
			// height-1-y, and an odd height leaves the middle row alone. With height 5, rows 1 and
			// 3 swap, then rows 0 and 4.
			for (int y = (height >> 1) - 1; y >= 0; y--) {
				int top = y * width;
				int bottom = (height - y - 1) * width;
				// n only counts width steps; top and bottom advance together across the two rows.
				for (int n = -width; n < 0; n++) {
					byte swap = pixels[top];
					pixels[top++] = pixels[bottom];
					pixels[bottom++] = swap;
				}

			}

		} else {
			byte alpha[] = alphaData;
			for (int y = (height >> 1) - 1; y >= 0; y--) {
				int top = y * width;
				int bottom = (height - y - 1) * width;
				// In this branch the pointers advance on the alpha swap, after the index swap has
				// used the same positions.
				for (int n = -width; n < 0; n++) {
					byte swap = pixels[top];
					pixels[top] = pixels[bottom];
					pixels[bottom] = swap;
					byte alphaSwap = alpha[top];
					alpha[top++] = alpha[bottom];
					alpha[bottom++] = alphaSwap;
				}

			}

		}
		// The top and bottom margins trade places, so the frame flips with the image.
		int oldTop = topOffset;
		topOffset = bottomOffset;
		bottomOffset = oldTop;
	}

	// Finds or adds the colour in the palette, then paints it on transparent pixels
	// next to an opaque one, outlining the image.
	@Override
	public void seek(int color) {
		// The palette slot is chosen as in setTotal: an exact match, or an append while under 255
		// entries, and otherwise the nearest colour.
		int paletteIndex = -1;
		if (palette.length < 255) {
			for (int i = 0; i < palette.length; i++) {
				if (palette[i] == color) {
					paletteIndex = i;
					break;
				}
			}
			if (paletteIndex == -1) {
				paletteIndex = palette.length;
				int grown[] = new int[palette.length + 1];
				System.arraycopy(palette, 0, grown, 0, palette.length);
				palette = grown;
				palette[paletteIndex] = color;
			}
		} else {
			int bestDistance = 0x7fffffff;
			int r = (color >> 16) & 0xff;
			int g = (color >> 8) & 0xff;
			int b = color & 0xff;
			for (int c = 0; c < palette.length; c++) {
				int d = palette[c];
				int r1 = (d >> 16) & 0xff;
				int g1 = (d >> 8) & 0xff;
				int b1 = d & 0xff;
				int r2 = r - r1;
				if (r2 < 0)
					r2 = -r2;
				int g2 = g - g1;
				if (g2 < 0)
					g2 = -g2;
				int b2 = b - b1;
				if (b2 < 0)
					b2 = -b2;
				int e = r2 + g2 + b2;
				if (e < bestDistance) {
					bestDistance = e;
					paletteIndex = c;
				}
			}
		}
		// Results go to a new array, so every neighbour test reads the original pixels. Painting
		// in place would let new outline pixels widen the outline further along the scan.
		int pos = 0;
		byte outlined[] = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				byte index = indexData[pos];
				int entry = index & 0xff;
				// Only transparent pixels can change; one is outlined if its left, upper, right or
				// lower neighbour is opaque. The bounds tests keep the checks inside the image,
				// and every match writes the same entry, so the order of the tests does not
				// matter.
				if (palette[entry] == 0) {
					if (x > 0 && palette[indexData[pos - 1] & 0xff] != 0) {
						entry = paletteIndex;
					} else if (y > 0 && palette[indexData[pos - width] & 0xff] != 0) {
						entry = paletteIndex;
					} else if (x < width - 1 && palette[indexData[pos + 1] & 0xff] != 0) {
						entry = paletteIndex;
					} else if (y < height - 1 && palette[indexData[pos + width] & 0xff] != 0) {
						entry = paletteIndex;
					}
				}
				// Cast back to byte. Entries 128 to 254 are stored negative and recovered by &
				// 0xff on read.
				outlined[pos++] = (byte) entry;
			}
		}
		indexData = outlined;
	}

	// Returns ARGB pixels, placed within the full padded size when asked.
	@Override
	public int[] readArray(boolean padded) {
		// Padded output covers the full frame, and margin pixels stay 0, fully transparent.
		if (padded) {
			int fullWidth = available();
			int pixels[] = new int[fullWidth * capacity()];
			if (alphaData != null) {
				for (int y = 0; y < height; y++) {
					int src = y * width;
					// Row y of the image lands topOffset rows down and leftOffset columns in.
					// Example: frame 10 wide, left 2, top 1, so image pixel (0,0) goes to index 2
					// + 1*10 = 12.
					int dst = leftOffset + (y + topOffset) * fullWidth;
					for (int x = 0; x < width; x++) {
						// The alpha byte is sign-extended, but shifting by 24 drops the extra
						// bits, so alpha byte 0xff (stored as -1) gives 0xff000000. The palette
						// entry is ORed in unchanged.
						pixels[dst++] = (alphaData[src] << 24) | palette[indexData[src] & 0xff];
						src++;
					}

				}

			} else {
				for (int y = 0; y < height; y++) {
					int src = y * width;
					int dst = leftOffset + (y + topOffset) * fullWidth;
					for (int x = 0; x < width; x++) {
						int rgb = palette[indexData[src++] & 0xff];
						// Without alpha, palette value 0 is transparent and every other colour is
						// made fully opaque.
						if (rgb != 0)
							pixels[dst++] = 0xff000000 | rgb;
						else
							pixels[dst++] = 0;
					}

				}

			}
			return pixels;
		}
		// Unpadded output has one ARGB int per stored pixel, in the same row-major order and with
		// the same alpha rules.
		int pixels[] = new int[width * height];
		int src = 0;
		int dst = 0;
		if (alphaData != null) {
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[dst++] = (alphaData[src] << 24) | palette[indexData[src] & 0xff];
					src++;
				}

			}

		} else {
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					int rgb = palette[indexData[src++] & 0xff];
					if (rgb != 0)
						pixels[dst++] = 0xff000000 | rgb;
					else
						pixels[dst++] = 0;
				}

			}

		}
		return pixels;
	}

	// Shifts each palette colour by the given amounts, leaving entry 0, 1 and magenta alone.
	@Override
	public void writeTriple(int red, int green, int blue) {
		for (int i = 1; i < palette.length; i++) {
			// The skip tests compare the whole entry, so they match only entries exactly equal to
			// 1 or 0xff00ff.
			if (palette[i] != 1 && palette[i] != 0xff00ff) {
				// Each channel is shifted and clamped to 0..255. Example: 0x10f020 with +20, +20,
				// -40 gives r 36, g 260 clamped to 255 and b -8 clamped to 0, so 0x24ff00.
				int r = ((palette[i] >> 16) & 0xff) + red;
				if (r < 0)
					r = 0;
				else if (r > 255)
					r = 255;
				int g = ((palette[i] >> 8) & 0xff) + green;
				if (g < 0)
					g = 0;
				else if (g > 255)
					g = 255;
				int b = ((palette[i] >> 0) & 0xff) + blue;
				if (b < 0)
					b = 0;
				else if (b > 255)
					b = 255;
				// Rebuilding from the three channels clears any top byte. An entry that clamps to
				// 0 then reads as transparent in readArray without alpha.
				palette[i] = (r << 16) | (g << 8) | b;
			}
		}

	}

	/**
	 * Returns the RGB palette colour at (x, y) via the row-major index x + y*width. Coordinates
	 * are relative to the stored image, not the frame, and alpha is not consulted.
	 */
	@Override
	public int readPair(int x, int y) {
		return palette[indexData[x + y * width] & 0xff];
	}

	/**
	 * Returns the top margin.
	 */
	@Override
	public int getBytesLeftCount() {
		return topOffset;
	}

	// Rotates the image a quarter turn clockwise, together with its offsets.
	@Override
	public void mark() {
		// A second call makes a half-turn in total, and four calls restore the original layout and
		// margins.
		byte rotated[] = new byte[width * height];
		int pos = 0;
		if (alphaData == null) {
			for (int x = 0; x < width; x++) {
				for (int y = height - 1; y >= 0; y--) {
					rotated[pos++] = indexData[x + y * width];
				}
			}
			indexData = rotated;
		} else {
			byte rotatedAlpha[] = new byte[width * height];
			for (int x = 0; x < width; x++) {
				for (int y = height - 1; y >= 0; y--) {
					rotated[pos] = indexData[x + y * width];
					rotatedAlpha[pos++] = alphaData[x + y * width];
				}
			}
			indexData = rotated;
			alphaData = rotatedAlpha;
		}
		int swap = topOffset;
		topOffset = leftOffset;
		leftOffset = bottomOffset;
		bottomOffset = rightOffset;
		rightOffset = swap;
		swap = height;
		height = width;
		width = swap;
	}

	/**
	 * Returns the full frame height, the same value as capacity().
	 */
	@Override
	public int getCursor() {
		return height + topOffset + bottomOffset;
	}

	/**
	 * True when an alpha plane is present, the same test as hasMore.
	 */
	@Override
	public boolean isEmpty() {
		return alphaData != null;
	}

	/**
	 * Returns the stored width.
	 */
	@Override
	public int getFlags2() {
		return width;
	}

	/**
	 * Returns the stored width.
	 */
	@Override
	public int getOffset() {
		return width;
	}

	/**
	 * Returns the stored width.
	 */
	@Override
	public int getLimit() {
		return width;
	}

	// Flips the image vertically and swaps the top and bottom offsets.
	@Override
	public void stop() {
		// Calling this twice restores the original rows and margins.
		byte pixels[] = indexData;
		if (alphaData == null) {
			for (int y = (height >> 1) - 1; y >= 0; y--) {
				int top = y * width;
				int bottom = (height - y - 1) * width;
				for (int n = -width; n < 0; n++) {
					byte swap = pixels[top];
					pixels[top++] = pixels[bottom];
					pixels[bottom++] = swap;
				}

			}

		} else {
			byte alpha[] = alphaData;
			for (int y = (height >> 1) - 1; y >= 0; y--) {
				int top = y * width;
				int bottom = (height - y - 1) * width;
				for (int n = -width; n < 0; n++) {
					byte swap = pixels[top];
					pixels[top] = pixels[bottom];
					pixels[bottom] = swap;
					byte alphaSwap = alpha[top];
					alpha[top++] = alpha[bottom];
					alpha[bottom++] = alphaSwap;
				}

			}

		}
		int oldTop = topOffset;
		topOffset = bottomOffset;
		bottomOffset = oldTop;
	}

	/**
	 * Returns the stored height.
	 */
	@Override
	public int getPosition2() {
		return height;
	}

	@Override
	public int getStride() {
		// Returns the stored height.
		return height;
	}

	@Override
	public int getState() {
		// Returns the full frame width, the same value as available().
		return width + leftOffset + rightOffset;
	}

	/**
	 * Returns the full frame height.
	 */
	@Override
	public int getChecksum() {
		return height + topOffset + bottomOffset;
	}

	/**
	 * Returns the stored height.
	 */
	@Override
	public int readByte() {
		return height;
	}

	// Finds or adds the colour in the palette, then paints it on transparent pixels
	// whose upper-left neighbour is opaque.
	@Override
	public void setFlags(int color) {
		// Unlike the outline methods, this edits indexData in place and looks at only one
		// neighbour.
		int paletteIndex = -1;
		if (palette.length < 255) {
			for (int i = 0; i < palette.length; i++) {
				if (palette[i] == color) {
					paletteIndex = i;
					break;
				}
			}
			if (paletteIndex == -1) {
				paletteIndex = palette.length;
				int grown[] = new int[palette.length + 1];
				System.arraycopy(palette, 0, grown, 0, palette.length);
				palette = grown;
				palette[paletteIndex] = color;
			}
		} else {
			int bestDistance = 0x7fffffff;
			int r = (color >> 16) & 0xff;
			int g = (color >> 8) & 0xff;
			int b = color & 0xff;
			for (int c = 0; c < palette.length; c++) {
				int d = palette[c];
				int r1 = (d >> 16) & 0xff;
				int g1 = (d >> 8) & 0xff;
				int b1 = d & 0xff;
				int r2 = r - r1;
				if (r2 < 0)
					r2 = -r2;
				int g2 = g - g1;
				if (g2 < 0)
					g2 = -g2;
				int b2 = b - b1;
				if (b2 < 0)
					b2 = -b2;
				int e = r2 + g2 + b2;
				if (e < bestDistance) {
					bestDistance = e;
					paletteIndex = c;
				}
			}
		}
		// Bottom-up and right-to-left, so each test sees its upper-left neighbour before that
		// neighbour can be painted.
		for (int y = height - 1; y > 0; y--) {
			for (int x = width - 1; x > 0; x--) {
				if (palette[indexData[x + y * width] & 0xff] == 0
						&& palette[indexData[x + y * width - 1 - width] & 0xff] != 0) {
					indexData[x + y * width] = (byte) paletteIndex;
				}
			}
		}
	}

	// Flips the image vertically and swaps the top and bottom offsets.
	@Override
	public void activate() {
		// A height of 0 or 1 leaves the pixels untouched, because the row loop starts at -1, but
		// the margins still swap.
		byte pixels[] = indexData;
		if (alphaData == null) {
			for (int y = (height >> 1) - 1; y >= 0; y--) {
				int top = y * width;
				int bottom = (height - y - 1) * width;
				for (int n = -width; n < 0; n++) {
					byte swap = pixels[top];
					pixels[top++] = pixels[bottom];
					pixels[bottom++] = swap;
				}

			}

		} else {
			byte alpha[] = alphaData;
			for (int y = (height >> 1) - 1; y >= 0; y--) {
				int top = y * width;
				int bottom = (height - y - 1) * width;
				for (int n = -width; n < 0; n++) {
					byte swap = pixels[top];
					pixels[top] = pixels[bottom];
					pixels[bottom] = swap;
					byte alphaSwap = alpha[top];
					alpha[top++] = alpha[bottom];
					alpha[bottom++] = alphaSwap;
				}

			}

		}
		int oldTop = topOffset;
		topOffset = bottomOffset;
		bottomOffset = oldTop;
	}

	/**
	 * Returns the right margin.
	 */
	@Override
	public int getBottom() {
		return rightOffset;
	}

	// Flips the image vertically and swaps the top and bottom offsets.
	@Override
	public void deactivate() {
		// Rows are swapped element by element in place, with no new array.
		byte pixels[] = indexData;
		if (alphaData == null) {
			for (int y = (height >> 1) - 1; y >= 0; y--) {
				int top = y * width;
				int bottom = (height - y - 1) * width;
				for (int n = -width; n < 0; n++) {
					byte swap = pixels[top];
					pixels[top++] = pixels[bottom];
					pixels[bottom++] = swap;
				}

			}

		} else {
			byte alpha[] = alphaData;
			for (int y = (height >> 1) - 1; y >= 0; y--) {
				int top = y * width;
				int bottom = (height - y - 1) * width;
				for (int n = -width; n < 0; n++) {
					byte swap = pixels[top];
					pixels[top] = pixels[bottom];
					pixels[bottom] = swap;
					byte alphaSwap = alpha[top];
					alpha[top++] = alpha[bottom];
					alpha[bottom++] = alphaSwap;
				}

			}

		}
		int oldTop = topOffset;
		topOffset = bottomOffset;
		bottomOffset = oldTop;
	}

	/**
	 * Returns the right margin.
	 */
	@Override
	public int getToken() {
		return rightOffset;
	}

	/**
	 * Returns the palette colour of the stored pixel at (x, y), the same lookup as readPair.
	 */
	@Override
	public int mixPair(int x, int y) {
		return palette[indexData[x + y * width] & 0xff];
	}

	/**
	 * Returns the top margin.
	 */
	@Override
	public int getVersion() {
		return topOffset;
	}

	/**
	 * Returns the top margin.
	 */
	@Override
	public int getRevision() {
		return topOffset;
	}

	/**
	 * Returns the bottom margin.
	 */
	@Override
	public int getSequence() {
		return bottomOffset;
	}

	/**
	 * Zeroes all margins so the frame equals the stored image, leaving the pixels as they are.
	 */
	@Override
	public void clearBuffer2() {
		bottomOffset = rightOffset = leftOffset = topOffset = 0;

	}

	// Grows the image by up to the given amount on each side, taken from the offsets.
	@Override
	public void setToken(int amount) {
		// Repeated calls with amount 1 grow the image one pixel per side until each margin runs
		// out. Example: margins left 2, top 0, right 1, bottom 3 all reach 0 after three calls,
		// and a fourth returns early.
		int fullWidth = available();
		int fullHeight = capacity();
		if (width == fullWidth && height == fullHeight) {
			return;
		}
		int padLeft = amount;
		if (padLeft > leftOffset) {
			padLeft = leftOffset;
		}
		int padRight = amount;
		if (padRight + leftOffset + width > fullWidth) {
			padRight = fullWidth - leftOffset - width;
		}
		int padTop = amount;
		if (padTop > topOffset) {
			padTop = topOffset;
		}
		int padBottom = amount;
		if (padBottom + topOffset + height > fullHeight) {
			padBottom = fullHeight - topOffset - height;
		}
		int newWidth = width + padLeft + padRight;
		int newHeight = height + padTop + padBottom;
		byte newIndex[] = new byte[newWidth * newHeight];
		if (alphaData == null) {
			for (int y = 0; y < height; y++) {
				int src = y * width;
				int dst = (y + padTop) * newWidth + padLeft;
				for (int x = 0; x < width; x++) {
					newIndex[dst++] = indexData[src++];
				}
			}
		} else {
			byte newAlpha[] = new byte[newWidth * newHeight];
			for (int y = 0; y < height; y++) {
				int src = y * width;
				int dst = (y + padTop) * newWidth + padLeft;
				for (int x = 0; x < width; x++) {
					newAlpha[dst] = alphaData[src];
					newIndex[dst++] = indexData[src++];
				}
			}
			alphaData = newAlpha;

		}
		leftOffset -= padLeft;
		topOffset -= padTop;
		rightOffset -= padRight;
		bottomOffset -= padBottom;
		width = newWidth;
		height = newHeight;
		indexData = newIndex;

	}

	// Grows the image by up to the given amount on each side, taken from the offsets.
	@Override
	public void setSequence(int amount) {
		// Each side is capped separately, so an amount larger than one margin still takes the full
		// amount from the opposite side. Left 1, right 5, amount 3 adds 1 + 3 = 4 columns.
		int fullWidth = available();
		int fullHeight = capacity();
		if (width == fullWidth && height == fullHeight) {
			return;
		}
		int padLeft = amount;
		if (padLeft > leftOffset) {
			padLeft = leftOffset;
		}
		int padRight = amount;
		if (padRight + leftOffset + width > fullWidth) {
			padRight = fullWidth - leftOffset - width;
		}
		int padTop = amount;
		if (padTop > topOffset) {
			padTop = topOffset;
		}
		int padBottom = amount;
		if (padBottom + topOffset + height > fullHeight) {
			padBottom = fullHeight - topOffset - height;
		}
		int newWidth = width + padLeft + padRight;
		int newHeight = height + padTop + padBottom;
		byte newIndex[] = new byte[newWidth * newHeight];
		if (alphaData == null) {
			for (int y = 0; y < height; y++) {
				int src = y * width;
				int dst = (y + padTop) * newWidth + padLeft;
				for (int x = 0; x < width; x++) {
					newIndex[dst++] = indexData[src++];
				}
			}
		} else {
			byte newAlpha[] = new byte[newWidth * newHeight];
			for (int y = 0; y < height; y++) {
				int src = y * width;
				int dst = (y + padTop) * newWidth + padLeft;
				for (int x = 0; x < width; x++) {
					newAlpha[dst] = alphaData[src];
					newIndex[dst++] = indexData[src++];
				}
			}
			alphaData = newAlpha;

		}
		leftOffset -= padLeft;
		topOffset -= padTop;
		rightOffset -= padRight;
		bottomOffset -= padBottom;
		width = newWidth;
		height = newHeight;
		indexData = newIndex;

	}

	// Grows the image by up to the given amount on each side, taken from the offsets.
	@Override
	public void setRevision(int amount) {
		// Afterwards the image sits at (leftOffset, topOffset) in the same frame. Its old pixels
		// are shifted by (padLeft, padTop) in the stored arrays.
		int fullWidth = available();
		int fullHeight = capacity();
		if (width == fullWidth && height == fullHeight) {
			return;
		}
		int padLeft = amount;
		if (padLeft > leftOffset) {
			padLeft = leftOffset;
		}
		int padRight = amount;
		if (padRight + leftOffset + width > fullWidth) {
			padRight = fullWidth - leftOffset - width;
		}
		int padTop = amount;
		if (padTop > topOffset) {
			padTop = topOffset;
		}
		int padBottom = amount;
		if (padBottom + topOffset + height > fullHeight) {
			padBottom = fullHeight - topOffset - height;
		}
		int newWidth = width + padLeft + padRight;
		int newHeight = height + padTop + padBottom;
		byte newIndex[] = new byte[newWidth * newHeight];
		if (alphaData == null) {
			for (int y = 0; y < height; y++) {
				int src = y * width;
				int dst = (y + padTop) * newWidth + padLeft;
				for (int x = 0; x < width; x++) {
					newIndex[dst++] = indexData[src++];
				}
			}
		} else {
			byte newAlpha[] = new byte[newWidth * newHeight];
			for (int y = 0; y < height; y++) {
				int src = y * width;
				int dst = (y + padTop) * newWidth + padLeft;
				for (int x = 0; x < width; x++) {
					newAlpha[dst] = alphaData[src];
					newIndex[dst++] = indexData[src++];
				}
			}
			alphaData = newAlpha;

		}
		leftOffset -= padLeft;
		topOffset -= padTop;
		rightOffset -= padRight;
		bottomOffset -= padBottom;
		width = newWidth;
		height = newHeight;
		indexData = newIndex;

	}

	// Finds or adds the colour in the palette, then paints it on transparent pixels
	// whose upper-left neighbour is opaque.
	@Override
	public void setOffset(int color) {
		// Adding a colour replaces palette with a copy one entry longer, so any other holder of
		// the old array keeps the old palette.
		int paletteIndex = -1;
		if (palette.length < 255) {
			for (int i = 0; i < palette.length; i++) {
				if (palette[i] == color) {
					paletteIndex = i;
					break;
				}
			}
			if (paletteIndex == -1) {
				paletteIndex = palette.length;
				int grown[] = new int[palette.length + 1];
				System.arraycopy(palette, 0, grown, 0, palette.length);
				palette = grown;
				palette[paletteIndex] = color;
			}
		} else {
			int bestDistance = 0x7fffffff;
			int r = (color >> 16) & 0xff;
			int g = (color >> 8) & 0xff;
			int b = color & 0xff;
			for (int c = 0; c < palette.length; c++) {
				int d = palette[c];
				int r1 = (d >> 16) & 0xff;
				int g1 = (d >> 8) & 0xff;
				int b1 = d & 0xff;
				int r2 = r - r1;
				if (r2 < 0)
					r2 = -r2;
				int g2 = g - g1;
				if (g2 < 0)
					g2 = -g2;
				int b2 = b - b1;
				if (b2 < 0)
					b2 = -b2;
				int e = r2 + g2 + b2;
				if (e < bestDistance) {
					bestDistance = e;
					paletteIndex = c;
				}
			}
		}
		// Example: with one opaque pixel at (2,2), only (3,3) is painted. Row 4 was scanned before
		// (3,3) changed, so (4,4) still saw a transparent neighbour.
		for (int y = height - 1; y > 0; y--) {
			for (int x = width - 1; x > 0; x--) {
				if (palette[indexData[x + y * width] & 0xff] == 0
						&& palette[indexData[x + y * width - 1 - width] & 0xff] != 0) {
					indexData[x + y * width] = (byte) paletteIndex;
				}
			}
		}

	}

	/**
	 * Returns true whatever the state.
	 */
	@Override
	public boolean isReady() {
		return true;
	}

	/**
	 * Returns the right margin.
	 */
	@Override
	public int getHeader() {
		return rightOffset;
	}

	/**
	 * Returns the right margin.
	 */
	@Override
	public int getFooter() {
		return rightOffset;
	}

	/**
	 * Returns the right margin.
	 */
	@Override
	public int getMode() {
		return rightOffset;
	}

	/**
	 * Returns the left margin.
	 */
	@Override
	public int readShort() {
		return leftOffset;
	}

	/**
	 * Returns the bottom margin.
	 */
	@Override
	public int readLong() {
		return bottomOffset;
	}

	/**
	 * Drops the margins, so the full frame is the stored image alone.
	 */
	@Override
	public void flush() {
		bottomOffset = 0;
		topOffset = 0;
		rightOffset = 0;
		leftOffset = 0;
	}

	// Flips the image vertically and swaps the top and bottom offsets.
	@Override
	public void pause() {
		// Example, height 4: y=1 swaps rows 1 and 2, then y=0 swaps rows 0 and 3.
		byte pixels[] = indexData;
		if (alphaData == null) {
			for (int y = (height >> 1) - 1; y >= 0; y--) {
				int top = y * width;
				int bottom = (height - y - 1) * width;
				for (int n = -width; n < 0; n++) {
					byte swap = pixels[top];
					pixels[top++] = pixels[bottom];
					pixels[bottom++] = swap;
				}

			}

		} else {
			byte alpha[] = alphaData;
			for (int y = (height >> 1) - 1; y >= 0; y--) {
				int top = y * width;
				int bottom = (height - y - 1) * width;
				for (int n = -width; n < 0; n++) {
					byte swap = pixels[top];
					pixels[top] = pixels[bottom];
					pixels[bottom] = swap;
					byte alphaSwap = alpha[top];
					alpha[top++] = alpha[bottom];
					alpha[bottom++] = alphaSwap;
				}

			}

		}
		int oldTop = topOffset;
		topOffset = bottomOffset;
		bottomOffset = oldTop;

	}

	/**
	 * Returns the stored height.
	 */
	@Override
	public int readInt() {
		return height;
	}

	// Finds or adds the colour in the palette, then paints it on transparent pixels
	// whose upper-left neighbour is opaque.
	@Override
	public void setMode(int color) {
		// The palette lookup reuses the first exact match, so duplicate colours in the palette do
		// not add slots.
		int paletteIndex = -1;
		if (palette.length < 255) {
			for (int i = 0; i < palette.length; i++) {
				if (palette[i] == color) {
					paletteIndex = i;
					break;
				}
			}
			if (paletteIndex == -1) {
				paletteIndex = palette.length;
				int grown[] = new int[palette.length + 1];
				System.arraycopy(palette, 0, grown, 0, palette.length);
				palette = grown;
				palette[paletteIndex] = color;
			}
		} else {
			int bestDistance = 0x7fffffff;
			int r = (color >> 16) & 0xff;
			int g = (color >> 8) & 0xff;
			int b = color & 0xff;
			for (int c = 0; c < palette.length; c++) {
				int d = palette[c];
				int r1 = (d >> 16) & 0xff;
				int g1 = (d >> 8) & 0xff;
				int b1 = d & 0xff;
				int r2 = r - r1;
				if (r2 < 0)
					r2 = -r2;
				int g2 = g - g1;
				if (g2 < 0)
					g2 = -g2;
				int b2 = b - b1;
				if (b2 < 0)
					b2 = -b2;
				int e = r2 + g2 + b2;
				if (e < bestDistance) {
					bestDistance = e;
					paletteIndex = c;
				}
			}
		}
		// Pixels in row 0 and column 0 are never repainted, since both loops stop at 1.
		for (int y = height - 1; y > 0; y--) {
			for (int x = width - 1; x > 0; x--) {
				if (palette[indexData[x + y * width] & 0xff] == 0
						&& palette[indexData[x + y * width - 1 - width] & 0xff] != 0) {
					indexData[x + y * width] = (byte) paletteIndex;
				}
			}
		}
	}

	// Mirrors each row horizontally and swaps the left and right offsets.
	@Override
	public void resetMode() {
		// The row count is unchanged and nothing is allocated. A 1-wide row gets only a self-swap.
		byte pixels[] = indexData;
		if (alphaData == null) {
			for (int y = height - 1; y >= 0; y--) {
				int left = y * width;
				int right = (y + 1) * width;
				for (; left < right; left++) {
					right--;
					byte swap = pixels[left];
					pixels[left] = pixels[right];
					pixels[right] = swap;
				}

			}

		} else {
			byte alpha[] = alphaData;
			for (int y = height - 1; y >= 0; y--) {
				int left = y * width;
				int right = (y + 1) * width;
				for (; left < right; left++) {
					right--;
					byte swap = pixels[left];
					pixels[left] = pixels[right];
					pixels[right] = swap;
					byte alphaSwap = alpha[left];
					alpha[left] = alpha[right];
					alpha[right] = alphaSwap;
				}

			}

		}
		int oldLeft = leftOffset;
		leftOffset = rightOffset;
		rightOffset = oldLeft;
	}

	// Mirrors each row horizontally and swaps the left and right offsets.
	@Override
	public void resetCursor() {
		// Calling this twice in a row restores the original image and margins.
		byte pixels[] = indexData;
		if (alphaData == null) {
			for (int y = height - 1; y >= 0; y--) {
				int left = y * width;
				int right = (y + 1) * width;
				for (; left < right; left++) {
					right--;
					byte swap = pixels[left];
					pixels[left] = pixels[right];
					pixels[right] = swap;
				}

			}

		} else {
			byte alpha[] = alphaData;
			for (int y = height - 1; y >= 0; y--) {
				int left = y * width;
				int right = (y + 1) * width;
				for (; left < right; left++) {
					right--;
					byte swap = pixels[left];
					pixels[left] = pixels[right];
					pixels[right] = swap;
					byte alphaSwap = alpha[left];
					alpha[left] = alpha[right];
					alpha[right] = alphaSwap;
				}

			}

		}
		int oldLeft = leftOffset;
		leftOffset = rightOffset;
		rightOffset = oldLeft;
	}

	// Flips the image vertically and swaps the top and bottom offsets.
	@Override
	public void skip() {
		// Only topOffset and bottomOffset move; the left and right margins and the sizes stay as
		// they are.
		byte pixels[] = indexData;
		if (alphaData == null) {
			for (int y = (height >> 1) - 1; y >= 0; y--) {
				int top = y * width;
				int bottom = (height - y - 1) * width;
				for (int n = -width; n < 0; n++) {
					byte swap = pixels[top];
					pixels[top++] = pixels[bottom];
					pixels[bottom++] = swap;
				}

			}

		} else {
			byte alpha[] = alphaData;
			for (int y = (height >> 1) - 1; y >= 0; y--) {
				int top = y * width;
				int bottom = (height - y - 1) * width;
				for (int n = -width; n < 0; n++) {
					byte swap = pixels[top];
					pixels[top] = pixels[bottom];
					pixels[bottom] = swap;
					byte alphaSwap = alpha[top];
					alpha[top++] = alpha[bottom];
					alpha[bottom++] = alphaSwap;
				}

			}

		}
		int oldTop = topOffset;
		topOffset = bottomOffset;
		bottomOffset = oldTop;
	}

	/**
	 * Returns true whatever the state.
	 */
	@Override
	public boolean isOpen() {
		return true;
	}

	/**
	 * Returns the right margin.
	 */
	@Override
	public int getMarker() {
		return rightOffset;
	}

	// Finds or adds the colour in the palette, then paints it on transparent pixels
	// next to an opaque one, outlining the image.
	@Override
	public void setCursor(int color) {
		// If the colour is already in the palette no entry is added, so repeated calls with one
		// colour reuse its slot.
		int paletteIndex = -1;
		if (palette.length < 255) {
			for (int i = 0; i < palette.length; i++) {
				if (palette[i] == color) {
					paletteIndex = i;
					break;
				}
			}
			if (paletteIndex == -1) {
				paletteIndex = palette.length;
				int grown[] = new int[palette.length + 1];
				System.arraycopy(palette, 0, grown, 0, palette.length);
				palette = grown;
				palette[paletteIndex] = color;
			}
		} else {
			int bestDistance = 0x7fffffff;
			int r = (color >> 16) & 0xff;
			int g = (color >> 8) & 0xff;
			int b = color & 0xff;
			for (int c = 0; c < palette.length; c++) {
				int d = palette[c];
				int r1 = (d >> 16) & 0xff;
				int g1 = (d >> 8) & 0xff;
				int b1 = d & 0xff;
				int r2 = r - r1;
				if (r2 < 0)
					r2 = -r2;
				int g2 = g - g1;
				if (g2 < 0)
					g2 = -g2;
				int b2 = b - b1;
				if (b2 < 0)
					b2 = -b2;
				int e = r2 + g2 + b2;
				if (e < bestDistance) {
					bestDistance = e;
					paletteIndex = c;
				}
			}
		}
		// pos tracks x + y*width in the row-major scan, so the four neighbours sit at pos-1,
		// pos-width, pos+1 and pos+width.
		int pos = 0;
		byte outlined[] = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				byte index = indexData[pos];
				int entry = index & 0xff;
				// Diagonal neighbours are not tested, so a lone opaque pixel gains a plus-shaped
				// outline of four pixels.
				if (palette[entry] == 0) {
					if (x > 0 && palette[indexData[pos - 1] & 0xff] != 0) {
						entry = paletteIndex;
					} else if (y > 0 && palette[indexData[pos - width] & 0xff] != 0) {
						entry = paletteIndex;
					} else if (x < width - 1 && palette[indexData[pos + 1] & 0xff] != 0) {
						entry = paletteIndex;
					} else if (y < height - 1 && palette[indexData[pos + width] & 0xff] != 0) {
						entry = paletteIndex;
					}
				}
				outlined[pos++] = (byte) entry;
			}
		}
		indexData = outlined;
	}

	// Flips the image vertically and swaps the top and bottom offsets.
	@Override
	public void resume() {
		// Combined with rewind this gives a half-turn, with the same pixels and margins as two
		// quarter-turns from compact.
		byte pixels[] = indexData;
		if (alphaData == null) {
			for (int y = (height >> 1) - 1; y >= 0; y--) {
				int top = y * width;
				int bottom = (height - y - 1) * width;
				for (int n = -width; n < 0; n++) {
					byte swap = pixels[top];
					pixels[top++] = pixels[bottom];
					pixels[bottom++] = swap;
				}

			}

		} else {
			byte alpha[] = alphaData;
			for (int y = (height >> 1) - 1; y >= 0; y--) {
				int top = y * width;
				int bottom = (height - y - 1) * width;
				for (int n = -width; n < 0; n++) {
					byte swap = pixels[top];
					pixels[top] = pixels[bottom];
					pixels[bottom] = swap;
					byte alphaSwap = alpha[top];
					alpha[top++] = alpha[bottom];
					alpha[bottom++] = alphaSwap;
				}

			}

		}
		int oldTop = topOffset;
		topOffset = bottomOffset;
		bottomOffset = oldTop;
	}

	/**
	 * Returns the full frame height.
	 */
	@Override
	public int getIndex() {
		return height + topOffset + bottomOffset;
	}

	// Returns ARGB pixels, placed within the full padded size when asked.
	@Override
	public int[] readArrayInto(boolean padded) {
		// Output length is available()*capacity() when padded, and width*height otherwise.
		if (padded) {
			int fullWidth = available();
			int pixels[] = new int[fullWidth * capacity()];
			if (alphaData != null) {
				for (int y = 0; y < height; y++) {
					int src = y * width;
					// Each image row starts at its frame row, topOffset + y, plus leftOffset
					// columns.
					int dst = leftOffset + (y + topOffset) * fullWidth;
					for (int x = 0; x < width; x++) {
						pixels[dst++] = (alphaData[src] << 24) | palette[indexData[src] & 0xff];
						src++;
					}

				}

			} else {
				for (int y = 0; y < height; y++) {
					int src = y * width;
					int dst = leftOffset + (y + topOffset) * fullWidth;
					for (int x = 0; x < width; x++) {
						// Opaque pixels get alpha 0xff ORed over the palette colour, while value 0
						// stays 0.
						int rgb = palette[indexData[src++] & 0xff];
						if (rgb != 0)
							pixels[dst++] = 0xff000000 | rgb;
						else
							pixels[dst++] = 0;
					}

				}

			}
			return pixels;
		}
		int pixels[] = new int[width * height];
		int src = 0;
		int dst = 0;
		if (alphaData != null) {
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[dst++] = (alphaData[src] << 24) | palette[indexData[src] & 0xff];
					src++;
				}

			}

		} else {
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					int rgb = palette[indexData[src++] & 0xff];
					if (rgb != 0)
						pixels[dst++] = 0xff000000 | rgb;
					else
						pixels[dst++] = 0;
				}

			}

		}
		return pixels;
	}

	// Shifts each palette colour by the given amounts, leaving entry 0, 1 and magenta alone.
	@Override
	public void writeTripleAt(int red, int green, int blue) {
		// Starting at 1 skips entry 0, whatever colour it holds.
		for (int i = 1; i < palette.length; i++) {
			if (palette[i] != 1 && palette[i] != 0xff00ff) {
				// Example: 0x808080 shifted by -200 on red gives r 0, leaving 0x008080.
				int r = ((palette[i] >> 16) & 0xff) + red;
				if (r < 0)
					r = 0;
				else if (r > 255)
					r = 255;
				int g = ((palette[i] >> 8) & 0xff) + green;
				if (g < 0)
					g = 0;
				else if (g > 255)
					g = 255;
				int b = ((palette[i] >> 0) & 0xff) + blue;
				if (b < 0)
					b = 0;
				else if (b > 255)
					b = 255;
				palette[i] = (r << 16) | (g << 8) | b;
			}
		}

	}

	/**
	 * Returns the stored width.
	 */
	@Override
	public int getPadding() {
		return width;
	}

	/**
	 * Returns the palette colour of the stored pixel at (x, y), ignoring alpha.
	 */
	@Override
	public int writePair(int x, int y) {
		return palette[indexData[x + y * width] & 0xff];
	}

	/**
	 * Returns the left margin.
	 */
	@Override
	public int getTotal() {
		return leftOffset;
	}

	/**
	 * True when an alpha plane is present.
	 */
	@Override
	public boolean isMarked() {
		return alphaData != null;
	}

	/**
	 * Returns the left margin.
	 */
	@Override
	public int getMaxSize() {
		return leftOffset;
	}

	// Rotates the image a quarter turn clockwise, together with its offsets.
	@Override
	public void reset() {
		// Allocates new arrays, leaving the old indexData and alphaData arrays unchanged; only
		// this object's fields point at the rotated copies.
		byte rotated[] = new byte[width * height];
		int pos = 0;
		if (alphaData == null) {
			for (int x = 0; x < width; x++) {
				for (int y = height - 1; y >= 0; y--) {
					rotated[pos++] = indexData[x + y * width];
				}
			}
			indexData = rotated;
		} else {
			byte rotatedAlpha[] = new byte[width * height];
			for (int x = 0; x < width; x++) {
				for (int y = height - 1; y >= 0; y--) {
					rotated[pos] = indexData[x + y * width];
					rotatedAlpha[pos++] = alphaData[x + y * width];
				}
			}
			indexData = rotated;
			alphaData = rotatedAlpha;
		}
		int swap = topOffset;
		topOffset = leftOffset;
		leftOffset = bottomOffset;
		bottomOffset = rightOffset;
		rightOffset = swap;
		swap = height;
		height = width;
		width = swap;
	}

	// Finds or adds the colour in the palette, then paints it on transparent pixels
	// next to an opaque one, outlining the image.
	@Override
	public void setLimit(int color) {
		// With 255 or more entries, the outline uses the nearest existing colour rather than the
		// exact one.
		int paletteIndex = -1;
		if (palette.length < 255) {
			for (int i = 0; i < palette.length; i++) {
				if (palette[i] == color) {
					paletteIndex = i;
					break;
				}
			}
			if (paletteIndex == -1) {
				paletteIndex = palette.length;
				int grown[] = new int[palette.length + 1];
				System.arraycopy(palette, 0, grown, 0, palette.length);
				palette = grown;
				palette[paletteIndex] = color;
			}
		} else {
			int bestDistance = 0x7fffffff;
			int r = (color >> 16) & 0xff;
			int g = (color >> 8) & 0xff;
			int b = color & 0xff;
			for (int c = 0; c < palette.length; c++) {
				int d = palette[c];
				int r1 = (d >> 16) & 0xff;
				int g1 = (d >> 8) & 0xff;
				int b1 = d & 0xff;
				int r2 = r - r1;
				if (r2 < 0)
					r2 = -r2;
				int g2 = g - g1;
				if (g2 < 0)
					g2 = -g2;
				int b2 = b - b1;
				if (b2 < 0)
					b2 = -b2;
				int e = r2 + g2 + b2;
				if (e < bestDistance) {
					bestDistance = e;
					paletteIndex = c;
				}
			}
		}
		// Opaque pixels, and transparent ones with no opaque 4-neighbour, keep their original
		// index.
		int pos = 0;
		byte outlined[] = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				byte index = indexData[pos];
				int entry = index & 0xff;
				// Example: in a row of three pixels with only the middle one opaque, both ends
				// take the outline colour.
				if (palette[entry] == 0) {
					if (x > 0 && palette[indexData[pos - 1] & 0xff] != 0) {
						entry = paletteIndex;
					} else if (y > 0 && palette[indexData[pos - width] & 0xff] != 0) {
						entry = paletteIndex;
					} else if (x < width - 1 && palette[indexData[pos + 1] & 0xff] != 0) {
						entry = paletteIndex;
					} else if (y < height - 1 && palette[indexData[pos + width] & 0xff] != 0) {
						entry = paletteIndex;
					}
				}
				outlined[pos++] = (byte) entry;
			}
		}
		indexData = outlined;
	}
}
