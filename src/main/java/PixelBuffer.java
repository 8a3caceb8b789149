/**
 * Holds an image as row-major ARGB ints of width × height, plus four padding counts that describe
 * transparent space around it in a larger logical frame. Mirroring and rotation rewrite the pixel
 * array and move the padding counts with it, so the image stays in the same place within the
 * frame. The trimming methods turn padding into real pixels, and readArray can lay the pixels out
 * in the full frame. Outline and shadow methods test the alpha byte to decide which transparent
 * pixels to paint, and many interface methods share one of these bodies or return a single field.
 */
public class PixelBuffer extends ByteStream implements PixelSource
{
	/**
	 * Width of the stored pixel area; width * height must fit pixels, since every index is
	 * computed as x + y * width.
	 */
	int width;
	int height;
	/**
	 * Padding counts are columns or rows of empty space outside the stored pixels; they start at
	 * zero and are swapped or rotated along with the pixels.
	 */
	int leftPad;
	int bottomPad;
	int topPad;
	int rightPad;
	/**
	 * Row-major pixel data, one int per pixel with alpha in the top byte; several methods replace
	 * the array rather than edit it in place.
	 */
	int[] pixels;
	/**
	 * Returned unchanged by hasMore, isMarked and isEmpty; nothing in this class assigns it.
	 */
	boolean flag;
	
	@Override
	public void flush()
	{
		// Zeroing all padding makes the stored area the full frame, so readArray then returns
		// pixels directly and the trim methods return early.
		bottomPad = 0;
		topPad = 0;
		rightPad = 0;
		leftPad = 0;
	}
	
	@Override
	public boolean isActive()
	{
		return false;
	}
	
	@Override
	public boolean hasMore()
	{
		return flag;
	}
	
	@Override
	public int getPosition()
	{
		return height;
	}
	
	@Override
	public int readByte()
	{
		return height;
	}
	
	@Override
	public int available()
	{
		// Full frame width: stored width plus both side paddings.
		return width + leftPad + rightPad;
	}
	
	@Override
	public int capacity()
	{
		// Full frame height: stored height plus top and bottom padding.
		return height + topPad + bottomPad;
	}
	
	@Override
	public int getRemaining()
	{
		return leftPad;
	}
	
	@Override
	public int getMode()
	{
		return rightPad;
	}
	
	@Override
	public int getBytesLeft()
	{
		return topPad;
	}
	
	@Override
	public int readLong()
	{
		return bottomPad;
	}
	
	// Mirrors each row horizontally and swaps the left and right padding.
	@Override
	public void resetCursor()
	{
		int[] _pixels = pixels;
		for (int j = height - 1; j >= 0; j--) {
			int i = j * width;
			int l = (j + 1) * width;
			// i walks from the row start and l from its end, swapping until they meet; on an odd
			// width the middle pixel stays put.
			while (i < l) {
				l--;
				int k1 = _pixels[i];
				_pixels[i] = _pixels[l];
				_pixels[l] = k1;
				i++;
			}
		}
		// Swapping the side paddings keeps the mirrored image in the same place within the full
		// frame.
		int temp = leftPad;
		leftPad = rightPad;
		rightPad = temp;
	}
	
	// Grows the pixel area by up to i on each side, taking the space from the padding.
	@Override
	public void setMarker(int i)
	{
		int j = available();
		int k = capacity();
		// Nothing to trim when there is no padding on any side.
		if (width == j && height == k)
			return;
		int l = i;
		// Left growth is capped by the available left padding.
		if (l > leftPad)
			l = leftPad;
		int i1 = i;
		// Equivalent to capping at rightPad, because j - leftPad - width equals rightPad; width
		// 10, leftPad 3, rightPad 2 and i 5 give 2 here.
		if (i1 + leftPad + width > j)
			i1 = j - leftPad - width;
		int j1 = i;
		if (j1 > topPad)
			j1 = topPad;
		int k1 = i;
		// Same cap against bottomPad, since k - topPad - height equals bottomPad.
		if (k1 + topPad + height > k)
			k1 = k - topPad - height;
		// Worked example: width 10, height 8, paddings left 3, right 2, top 1, bottom 4 and i = 2
		// give l 2, i1 2, j1 1, k1 2, so the new area is 14 × 11 and the paddings become 1, 0, 0
		// and 2.
		int l1 = width + l + i1;
		int i2 = height + j1 + k1;
		int[] ai = new int[l1 * i2];
		for (int j2 = 0; j2 < height; j2++) {
			int k2 = j2 * width;
			// Each source row lands j1 rows down and l columns in; the new border cells keep
			// Java's default of zero, fully transparent.
			int l2 = (j2 + j1) * l1 + l;
			for (int i3 = 0; i3 < width; i3++)
				ai[l2++] = pixels[k2++];
		}
		// Subtracting what was used leaves available() and capacity() unchanged, so the full frame
		// keeps its size.
		leftPad -= l;
		topPad -= j1;
		rightPad -= i1;
		bottomPad -= k1;
		width = l1;
		height = i2;
		pixels = ai;
	}
	
	@Override
	public void setSequence(int i)
	{
		// Same trimming as setMarker.
		int j = available();
		int k = capacity();
		if (width == j && height == k)
			return;
		int l = i;
		if (l > leftPad)
			l = leftPad;
		int i1 = i;
		if (i1 + leftPad + width > j)
			i1 = j - leftPad - width;
		int j1 = i;
		if (j1 > topPad)
			j1 = topPad;
		int k1 = i;
		if (k1 + topPad + height > k)
			k1 = k - topPad - height;
		int l1 = width + l + i1;
		int i2 = height + j1 + k1;
		int[] ai = new int[l1 * i2];
		for (int j2 = 0; j2 < height; j2++) {
			int k2 = j2 * width;
			int l2 = (j2 + j1) * l1 + l;
			for (int i3 = 0; i3 < width; i3++)
				ai[l2++] = pixels[k2++];
		}
		leftPad -= l;
		topPad -= j1;
		rightPad -= i1;
		bottomPad -= k1;
		width = l1;
		height = i2;
		pixels = ai;
	}
	
	// Fills transparent pixels whose upper-left neighbour is opaque with the given colour.
	@Override
	public void setOffset(int i)
	{
		// Loops stop before row 0 and column 0, so the upper-left neighbour index is always in
		// range.
		for (int k = height - 1; k > 0; k--) {
			int l = k * width;
			for (int i1 = width - 1; i1 > 0; i1--) {
				// Scanning from the bottom-right means the neighbour read has not yet been changed
				// in this pass, so painted pixels do not spread further; the result is a one-pixel
				// shadow offset down and right.
				if ((pixels[i1 + l] & 0xff000000) == 0
						&& (pixels[(i1 + l) - 1 - width] & 0xff000000) != 0)
					pixels[i1 + l] = i;
			}
			
		}
	}
	
	@Override
	public void rewind()
	{
		// Same horizontal mirror as resetCursor.
		int[] _pixels = pixels;
		for (int j = height - 1; j >= 0; j--) {
			int i = j * width;
			int l = (j + 1) * width;
			while (i < l) {
				l--;
				int k1 = _pixels[i];
				_pixels[i] = _pixels[l];
				_pixels[l] = k1;
				i++;
			}
		}
		int temp = leftPad;
		leftPad = rightPad;
		rightPad = temp;
	}
	
	// Mirrors the rows vertically and swaps the top and bottom padding.
	@Override
	public void close()
	{
		// Starts at the last row of the top half; for height 5 it swaps rows 1 and 3, then 0 and
		// 4, leaving the middle row 2 unchanged.
		for (int i = (height >> 1) - 1; i >= 0; i--) {
			int pos1 = i * width;
			int pos2 = (height - i - 1) * width;
			// k counts up from -width to 0, so exactly one row of width pixels is swapped per
			// pair.
			int k = -width;
			while (k < 0) {
				int temp = pixels[pos1];
				pixels[pos1++] = pixels[pos2];
				pixels[pos2++] = temp;
				k++;
			}
		}
		// Swapping top and bottom padding keeps the flipped image in place within the frame.
		int temp = topPad;
		topPad = bottomPad;
		bottomPad = temp;
	}
	
	// Rotates the pixels a quarter turn, together with the padding and dimensions.
	@Override
	public void mark()
	{
		int[] tempPixels = new int[width * height];
		int k = 0;
		// New row l is source column l read from bottom to top, which turns the image clockwise:
		// new pixel (x, y) comes from old (y, height - 1 - x).
		for (int l = 0; l < width; l++) {
			for (int i1 = height - 1; i1 >= 0; i1--)
				tempPixels[k++] = pixels[l + i1 * width];
			
		}
		pixels = tempPixels;
		// The paddings rotate the same way: left becomes top, bottom becomes left, right becomes
		// bottom and top becomes right.
		int temp = topPad;
		topPad = leftPad;
		leftPad = bottomPad;
		bottomPad = rightPad;
		rightPad = temp;
		// Width and height swap last, after the loop above has used the old values.
		temp = height;
		height = width;
		width = temp;
	}
	
	@Override
	public int readInt()
	{
		return height;
	}
	
	// Adds the given amounts to the red, green and blue channels, clamped to 0..255.
	@Override
	public void writeTriple(int i, int j, int k)
	{
		// Alpha is kept; each channel is shifted and clamped separately, so red 240 with i = 30
		// gives 270, clamped to 255, and blue 10 with k = -20 gives -10, clamped to 0.
		for (int l = 0; l < pixels.length; l++) {
			int i1 = (pixels[l] >> 16 & 0xff) + i;
			if (i1 < 0)
				i1 = 0;
			else if (i1 > 255)
				i1 = 255;
			int j1 = (pixels[l] >> 8 & 0xff) + j;
			if (j1 < 0)
				j1 = 0;
			else if (j1 > 255)
				j1 = 255;
			int k1 = (pixels[l] >> 0 & 0xff) + k;
			if (k1 < 0)
				k1 = 0;
			else if (k1 > 255)
				k1 = 255;
			pixels[l] = pixels[l] & 0xff000000 | i1 << 16 | j1 << 8 | k1;
		}
	}
	
	@Override
	public int readPair(int i, int j)
	{
		// Row-major lookup of pixel (i, j); coordinates are not checked here, so a column past
		// width reads into the next row and an index past the array throws
		// ArrayIndexOutOfBoundsException.
		return pixels[i + j * width];
	}
	
	@Override
	public boolean isOpen()
	{
		return false;
	}
	
	@Override
	public int getPadding()
	{
		return width;
	}
	
	@Override
	public boolean isMarked()
	{
		return flag;
	}
	
	@Override
	public boolean isEmpty()
	{
		return flag;
	}
	
	@Override
	public int getFlags()
	{
		return width;
	}
	
	@Override
	public int getOffset()
	{
		return width;
	}
	
	@Override
	public void resume()
	{
		// Same vertical flip as close.
		for (int i = (height >> 1) - 1; i >= 0; i--) {
			int pos1 = i * width;
			int pos2 = (height - i - 1) * width;
			int k = -width;
			while (k < 0) {
				int temp = pixels[pos1];
				pixels[pos1++] = pixels[pos2];
				pixels[pos2++] = temp;
				k++;
			}
		}
		int temp = topPad;
		topPad = bottomPad;
		bottomPad = temp;
	}
	
	@Override
	public int getToken()
	{
		return rightPad;
	}
	
	@Override
	public void writeTripleAt(int i, int j, int k)
	{
		// Same per-channel shift and clamp as writeTriple.
		for (int l = 0; l < pixels.length; l++) {
			int i1 = (pixels[l] >> 16 & 0xff) + i;
			if (i1 < 0)
				i1 = 0;
			else if (i1 > 255)
				i1 = 255;
			int j1 = (pixels[l] >> 8 & 0xff) + j;
			if (j1 < 0)
				j1 = 0;
			else if (j1 > 255)
				j1 = 255;
			int k1 = (pixels[l] >> 0 & 0xff) + k;
			if (k1 < 0)
				k1 = 0;
			else if (k1 > 255)
				k1 = 255;
			pixels[l] = pixels[l] & 0xff000000 | i1 << 16 | j1 << 8 | k1;
		}
	}
	
	@Override
	public int getStride()
	{
		return height;
	}
	
	@Override
	public int getState()
	{
		return width + leftPad + rightPad;
	}
	
	// Outlines opaque pixels: transparent pixels next to an opaque one get the given colour.
	@Override
	public void seek(int i)
	{
		int j = 0;
		// Results go to a new array, so every test reads the original pixels and the outline is
		// exactly one pixel wide.
		int[] ai = new int[width * height];
		for (int k = 0; k < height; k++) {
			for (int l = 0; l < width; l++) {
				int i1 = pixels[j];
				// Only fully transparent pixels can be painted; the four tests check left, up,
				// right and down, each guarded against the image edge, and the first match wins.
				if ((i1 & 0xff000000) == 0)
					if (l > 0 && (pixels[j - 1] & 0xff000000) != 0)
						i1 = i;
					else if (k > 0 && (pixels[j - width] & 0xff000000) != 0)
						i1 = i;
					else if (l < width - 1 && (pixels[j + 1] & 0xff000000) != 0)
						i1 = i;
					else if (k < height - 1
							&& (pixels[j + width] & 0xff000000) != 0)
						i1 = i;
				ai[j++] = i1;
			}
			
		}
		// Replaces the array, so any array earlier returned by readArray still holds the old
		// pixels.
		pixels = ai;
	}
	
	@Override
	public int getIndex()
	{
		return height + topPad + bottomPad;
	}
	
	@Override
	public void setLimit(int i)
	{
		// Same four-neighbour outline as seek.
		int l = 0;
		int[] ai = new int[width * height];
		for (int i1 = 0; i1 < height; i1++) {
			for (int j1 = 0; j1 < width; j1++) {
				int k1 = pixels[l];
				if ((k1 & 0xff000000) == 0)
					if (j1 > 0 && (pixels[l - 1] & 0xff000000) != 0)
						k1 = i;
					else if (i1 > 0 && (pixels[l - width] & 0xff000000) != 0)
						k1 = i;
					else if (j1 < width - 1 && (pixels[l + 1] & 0xff000000) != 0)
						k1 = i;
					else if (i1 < height - 1
							&& (pixels[l + width] & 0xff000000) != 0)
						k1 = i;
				ai[l++] = k1;
			}
			
		}
		pixels = ai;
	}
	
	@Override
	public int getMarker()
	{
		return rightPad;
	}
	
	@Override
	public int getFooter()
	{
		return rightPad;
	}
	
	@Override
	public int getHeader()
	{
		return rightPad;
	}
	
	// When asked to, returns a copy with the padding laid out around the pixels.
	@Override
	public int[] readArray(boolean flag)
	{
		// With flag false, or with no padding, the live pixels array itself is returned, so writes
		// to it change this buffer.
		if (flag
				&& (available() != width || capacity() != height)) {
			int j = available();
			int[] ai = new int[j * capacity()];
			for (int k = 0; k < height; k++) {
				int l = k * width;
				// Destination is row k + topPad of a row length j, starting leftPad columns in;
				// full width 14, leftPad 3 and topPad 1 put stored row 0 at index 17.
				int i1 = leftPad + (k + topPad) * j;
				for (int j1 = 0; j1 < width; j1++)
					ai[i1++] = pixels[l++];
				
			}
			return ai;
		}
		return pixels;
	}
	
	@Override
	public int getLength()
	{
		return topPad;
	}
	
	@Override
	public int getVersion()
	{
		return topPad;
	}
	
	@Override
	public int getRevision()
	{
		return topPad;
	}
	
	@Override
	public int getTotal()
	{
		return leftPad;
	}
	
	@Override
	public void clearBuffer()
	{
		bottomPad = 0;
		topPad = 0;
		rightPad = 0;
		leftPad = 0;
	}
	
	@Override
	public void setToken(int i)
	{
		// Same trimming as setMarker.
		int j = available();
		int k = capacity();
		if (width == j && height == k)
			return;
		int l = i;
		if (l > leftPad)
			l = leftPad;
		int i1 = i;
		if (i1 + leftPad + width > j)
			i1 = j - leftPad - width;
		int j1 = i;
		if (j1 > topPad)
			j1 = topPad;
		int k1 = i;
		if (k1 + topPad + height > k)
			k1 = k - topPad - height;
		int l1 = width + l + i1;
		int i2 = height + j1 + k1;
		int[] ai = new int[l1 * i2];
		for (int j2 = 0; j2 < height; j2++) {
			int k2 = j2 * width;
			int l2 = (j2 + j1) * l1 + l;
			for (int i3 = 0; i3 < width; i3++)
				ai[l2++] = pixels[k2++];
		}
		leftPad -= l;
		topPad -= j1;
		rightPad -= i1;
		bottomPad -= k1;
		width = l1;
		height = i2;
		pixels = ai;
	}
	
	@Override
	public int readShort()
	{
		return leftPad;
	}
	
	@Override
	public int getSequence()
	{
		return bottomPad;
	}
	
	@Override
	public void setHeader(int i)
	{
		// Same trimming as setMarker.
		int j = available();
		int k = capacity();
		if (width == j && height == k)
			return;
		int l = i;
		if (l > leftPad)
			l = leftPad;
		int i1 = i;
		if (i1 + leftPad + width > j)
			i1 = j - leftPad - width;
		int j1 = i;
		if (j1 > topPad)
			j1 = topPad;
		int k1 = i;
		if (k1 + topPad + height > k)
			k1 = k - topPad - height;
		int l1 = width + l + i1;
		int i2 = height + j1 + k1;
		int[] ai = new int[l1 * i2];
		for (int j2 = 0; j2 < height; j2++) {
			int k2 = j2 * width;
			int l2 = (j2 + j1) * l1 + l;
			for (int i3 = 0; i3 < width; i3++)
				ai[l2++] = pixels[k2++];
		}
		leftPad -= l;
		topPad -= j1;
		rightPad -= i1;
		bottomPad -= k1;
		width = l1;
		height = i2;
		pixels = ai;
	}
	
	@Override
	public void setCursor(int i)
	{
		// Same four-neighbour outline as seek.
		int l = 0;
		int[] ai = new int[width * height];
		for (int i1 = 0; i1 < height; i1++) {
			for (int j1 = 0; j1 < width; j1++) {
				int k1 = pixels[l];
				if ((k1 & 0xff000000) == 0)
					if (j1 > 0 && (pixels[l - 1] & 0xff000000) != 0)
						k1 = i;
					else if (i1 > 0 && (pixels[l - width] & 0xff000000) != 0)
						k1 = i;
					else if (j1 < width - 1 && (pixels[l + 1] & 0xff000000) != 0)
						k1 = i;
					else if (i1 < height - 1
							&& (pixels[l + width] & 0xff000000) != 0)
						k1 = i;
				ai[l++] = k1;
			}
			
		}
		pixels = ai;
	}
	
	@Override
	public void reset()
	{
		// Same clockwise rotation as mark.
		int[] tempPixels = new int[width * height];
		int k = 0;
		for (int l = 0; l < width; l++) {
			for (int i1 = height - 1; i1 >= 0; i1--)
				tempPixels[k++] = pixels[l + i1 * width];
			
		}
		pixels = tempPixels;
		int temp = topPad;
		topPad = leftPad;
		leftPad = bottomPad;
		bottomPad = rightPad;
		rightPad = temp;
		temp = height;
		height = width;
		width = temp;
	}
	
	@Override
	public void setFlags(int i)
	{
		// Same one-pixel shadow as setOffset.
		for (int k = height - 1; k > 0; k--) {
			int l = k * width;
			for (int i1 = width - 1; i1 > 0; i1--) {
				if ((pixels[i1 + l] & 0xff000000) == 0
						&& (pixels[(i1 + l) - 1 - width] & 0xff000000) != 0)
					pixels[i1 + l] = i;
			}
			
		}
	}
	
	@Override
	public int getLimit()
	{
		return width;
	}
	
	@Override
	public void setMode(int i)
	{
		// Same one-pixel shadow as setOffset.
		for (int k = height - 1; k > 0; k--) {
			int l = k * width;
			for (int i1 = width - 1; i1 > 0; i1--) {
				if ((pixels[i1 + l] & 0xff000000) == 0
						&& (pixels[(i1 + l) - 1 - width] & 0xff000000) != 0)
					pixels[i1 + l] = i;
			}
			
		}
	}
	
	@Override
	public void resetMode()
	{
		// Same horizontal mirror as resetCursor.
		int[] _pixels = pixels;
		for (int j = height - 1; j >= 0; j--) {
			int i = j * width;
			int l = (j + 1) * width;
			while (i < l) {
				l--;
				int k1 = _pixels[i];
				_pixels[i] = _pixels[l];
				_pixels[l] = k1;
				i++;
			}
		}
		int temp = leftPad;
		leftPad = rightPad;
		rightPad = temp;
	}
	
	@Override
	public int getCursor()
	{
		return height + topPad + bottomPad;
	}
	
	@Override
	public void skip()
	{
		// Same vertical flip as close.
		for (int i = (height >> 1) - 1; i >= 0; i--) {
			int pos1 = i * width;
			int pos2 = (height - i - 1) * width;
			int k = -width;
			while (k < 0) {
				int temp = pixels[pos1];
				pixels[pos1++] = pixels[pos2];
				pixels[pos2++] = temp;
				k++;
			}
		}
		int temp = topPad;
		topPad = bottomPad;
		bottomPad = temp;
	}
	
	@Override
	public void activate()
	{
		// Same vertical flip as close.
		for (int i = (height >> 1) - 1; i >= 0; i--) {
			int pos1 = i * width;
			int pos2 = (height - i - 1) * width;
			int k = -width;
			while (k < 0) {
				int temp = pixels[pos1];
				pixels[pos1++] = pixels[pos2];
				pixels[pos2++] = temp;
				k++;
			}
		}
		int temp = topPad;
		topPad = bottomPad;
		bottomPad = temp;
	}
	
	/**
	 * Stores the given array without copying it, so edits made here show in the caller's array
	 * until a method replaces it; padding starts at zero and i * j must not exceed ai.length.
	 */
	PixelBuffer(int i, int j, int[] ai)
	{
		width = i;
		height = j;
		pixels = ai;
	}
	
	@Override
	public void pause()
	{
		// Same vertical flip as close.
		for (int i = (height >> 1) - 1; i >= 0; i--) {
			int pos1 = i * width;
			int pos2 = (height - i - 1) * width;
			int k = -width;
			while (k < 0) {
				int temp = pixels[pos1];
				pixels[pos1++] = pixels[pos2];
				pixels[pos2++] = temp;
				k++;
			}
		}
		int temp = topPad;
		topPad = bottomPad;
		bottomPad = temp;
	}
	
	@Override
	public boolean isReady()
	{
		return false;
	}
	
	@Override
	public void stop()
	{
		// Same vertical flip as close.
		for (int i = (height >> 1) - 1; i >= 0; i--) {
			int pos1 = i * width;
			int pos2 = (height - i - 1) * width;
			int k = -width;
			while (k < 0) {
				int temp = pixels[pos1];
				pixels[pos1++] = pixels[pos2];
				pixels[pos2++] = temp;
				k++;
			}
		}
		int temp = topPad;
		topPad = bottomPad;
		bottomPad = temp;
	}
	
	@Override
	public int[] readArrayInto(boolean flag)
	{
		// Same padded layout as readArray.
		if (flag
				&& (available() != width || capacity() != height)) {
			int j = available();
			int[] ai = new int[j * capacity()];
			for (int k = 0; k < height; k++) {
				int l = k * width;
				int i1 = leftPad + (k + topPad) * j;
				for (int j1 = 0; j1 < width; j1++)
					ai[i1++] = pixels[l++];
				
			}
			return ai;
		}
		return pixels;
	}
	
	@Override
	public int getChecksum()
	{
		return height + topPad + bottomPad;
	}
	
	@Override
	public int mixPair(int i, int j)
	{
		// Same row-major lookup as readPair.
		return pixels[i + j * width];
	}
	
	@Override
	public int writePair(int i, int j)
	{
		return pixels[i + j * width];
	}
	
	@Override
	public void deactivate()
	{
		// Same vertical flip as close.
		for (int i = (height >> 1) - 1; i >= 0; i--) {
			int pos1 = i * width;
			int pos2 = (height - i - 1) * width;
			int k = -width;
			while (k < 0) {
				int temp = pixels[pos1];
				pixels[pos1++] = pixels[pos2];
				pixels[pos2++] = temp;
				k++;
			}
		}
		int temp = topPad;
		topPad = bottomPad;
		bottomPad = temp;
	}
	
	@Override
	public void setRevision(int i)
	{
		// Same trimming as setMarker.
		int j = available();
		int k = capacity();
		if (width == j && height == k)
			return;
		int l = i;
		if (l > leftPad)
			l = leftPad;
		int i1 = i;
		if (i1 + leftPad + width > j)
			i1 = j - leftPad - width;
		int j1 = i;
		if (j1 > topPad)
			j1 = topPad;
		int k1 = i;
		if (k1 + topPad + height > k)
			k1 = k - topPad - height;
		int l1 = width + l + i1;
		int i2 = height + j1 + k1;
		int[] ai = new int[l1 * i2];
		for (int j2 = 0; j2 < height; j2++) {
			int k2 = j2 * width;
			int l2 = (j2 + j1) * l1 + l;
			for (int i3 = 0; i3 < width; i3++)
				ai[l2++] = pixels[k2++];
		}
		leftPad -= l;
		topPad -= j1;
		rightPad -= i1;
		bottomPad -= k1;
		width = l1;
		height = i2;
		pixels = ai;
	}
	
	@Override
	public int getMaxSize()
	{
		return leftPad;
	}
	
	@Override
	public void setTotal(int i)
	{
		// Same one-pixel shadow as setOffset.
		for (int k = height - 1; k > 0; k--) {
			int l = k * width;
			for (int i1 = width - 1; i1 > 0; i1--) {
				if ((pixels[i1 + l] & 0xff000000) == 0
						&& (pixels[(i1 + l) - 1 - width] & 0xff000000) != 0)
					pixels[i1 + l] = i;
			}
			
		}
	}
	
	@Override
	public void compact()
	{
		// Same clockwise rotation as mark.
		int[] tempPixels = new int[width * height];
		int k = 0;
		for (int l = 0; l < width; l++) {
			for (int i1 = height - 1; i1 >= 0; i1--)
				tempPixels[k++] = pixels[l + i1 * width];
			
		}
		pixels = tempPixels;
		int temp = topPad;
		topPad = leftPad;
		leftPad = bottomPad;
		bottomPad = rightPad;
		rightPad = temp;
		temp = height;
		height = width;
		width = temp;
	}

    static final void setScriptInt(Component2 component, ComponentConfig config, ScriptState state, int dummy) {
        // Sets component.scriptValue from state.intStack, at an index derived from
        // state.intStackSize after intStackSize is updated.
        component.scriptValue = state.intStack[(state.intStackSize -= -1158629699) * -117934955] * 394124243;
    }
}
