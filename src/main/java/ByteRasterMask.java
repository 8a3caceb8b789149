/**
 * A byte-per-cell coverage mask stored row-major in pixels, where triangle fills write 1 into
 * covered cells and the clear methods write 0. The constructor allocates the buffer. The bounds
 * setters record an origin and derive regionWidth, which the triangle fills use as the row stride,
 * so a setter has to run before any fill. A triangle fill finds the vertex with the smallest row
 * (x), then steps two 16.16 fixed-point column edges down to the middle vertex and swaps one edge
 * for the third. Each row's span goes to fillRowSpan. Rows above 0 are clipped by advancing the
 * edges; columns and lower rows are written as computed.
 */
public class ByteRasterMask implements TileMask {
	int originX;
	int originY;
	/**
	 * True when the buffer has at least width*height cells; for example, a 100-cell buffer holds
	 * 10x10 but not 10x11.
	 */
	boolean canHoldArea(int width, int height) {
		return pixels.length >= width * height;
	}
	/**
	 * Number of fraction bits in the edge positions; the fill code writes the 16 and the shifts by
	 * 16 literally.
	 */
	static final int FIXED_POINT_SHIFT = 16;
	/**
	 * Row stride for the fills: row r starts at r * regionWidth in pixels. It is 0 until a bounds
	 * setter runs.
	 */
	int regionWidth;
	/**
	 * Row-major mask cells, 1 where a triangle covered the cell and 0 after a clear.
	 */
	byte[] pixels;
	int regionHeight;
	/**
	 * The third and fourth arguments are far edges, not sizes: setBounds(10, 20, 110, 70) stores
	 * origin (10, 20), regionWidth 100 and regionHeight 50.
	 */
	void setBounds(int x, int y, int width, int height) {
		originX = x;
		originY = y;
		regionWidth = width - x;
		regionHeight = height - y;
	}
	/*
	 * Fills a triangle into the mask using 16.16 fixed-point edge slopes.
	 * The x values select rows and the y values select columns.
	 */
	void fillTriangle(int x0, int x1, int x2, int y0, int y1, int y2) {
		// Each slope is the column change per row in 16.16; the shift applies after the
		// subtraction. For example, y0=0 and y1=8 over rows 0..4 gives (8<<16)/4 = 131072, which
		// is two columns a row. Vertices on the same row leave the slope 0, so the division never
		// sees a zero divisor.
		int slope01 = 0;
		if (x1 != x0) slope01 = (y1 - y0 << 16) / (x1 - x0);
		int slope12 = 0;
		if (x2 != x1) slope12 = (y2 - y1 << 16) / (x2 - x1);
		int slope20 = 0;
		if (x2 != x0) slope20 = (y0 - y2 << 16) / (x0 - x2);
		// Branches choose the top vertex (smallest row) and then the middle one. Here vertex 0 is
		// on top; ties with vertex 0 land in this branch.
		if (x0 <= x1 && x0 <= x2) {
			// Order 0,1,2: 0-2 is the long edge, and 1-2 takes over from 0-1 at row x1.
			if (x1 < x2) {
				int xB;
				// xA follows the long edge 0-2 and xB the short edge 0-1, both starting at column
				// y0 in 16.16.
				int xA = xB = y0 << 16;
				// A top above row 0 is clipped by moving both edges -x0 rows ahead. For example,
				// x0=-3 with slope01 = 2<<16 moves xB six columns right, and filling then starts
				// at row 0.
				if (x0 < 0) {
					xA -= slope20 * x0;
					xB -= slope01 * x0;
					x0 = 0;
				}
				// xC starts the third edge at the middle vertex and is advanced to row 0 the same
				// way if that vertex lies above it.
				int xC = y1 << 16;
				if (x1 < 0) {
					xC -= slope12 * x1;
					x1 = 0;
				}
				// Picks the left edge. The long edge is left when its slope is smaller. For a flat
				// top (x0==x1) the upper loop runs no rows, and xA is left when it moves right
				// faster than xC. Example: (0,0), (4,8), (8,0) gives slope20 0 < slope01 131072,
				// so spans run from xA.
				if (x0 != x1 && slope20 < slope01 || x0 == x1 && slope20 > slope12) {
					// Row counts above and below the middle vertex. After clipping, either count
					// may be zero or negative, and the pre-decrement loops then run no rows. A
					// bottom above row 0 therefore fills nothing.
					int ySpan0 = x2 - x1;
					int ySpan1 = x1 - x0;
					// position is the offset of the current row's first cell; spans are column
					// ranges inside it.
					int position = x0 * regionWidth;
					while (--ySpan1 >= 0) {
						// Columns are truncated by >>16, and the span covers xA up to but not
						// including xB. Continuing the example, row 1 fills columns 0..1.
						fillRowSpan(pixels, position, 0, xA >> 16, xB >> 16);
						xA += slope20;
						xB += slope01;
						position += regionWidth;
					}
					while (--ySpan0 >= 0) {
						// Only the long edge carries on; xC replaces the short edge that ended at
						// the middle vertex.
						fillRowSpan(pixels, position, 0, xA >> 16, xC >> 16);
						xA += slope20;
						xC += slope12;
						position += regionWidth;
					}
					return;
				}
				// The long edge is on the right, so every span swaps its arguments.
				int ySpan0 = x2 - x1;
				int ySpan1 = x1 - x0;
				int position = x0 * regionWidth;
				while (--ySpan1 >= 0) {
					fillRowSpan(pixels, position, 0, xB >> 16, xA >> 16);
					xA += slope20;
					xB += slope01;
					position += regionWidth;
				}
				while (--ySpan0 >= 0) {
					fillRowSpan(pixels, position, 0, xC >> 16, xA >> 16);
					xA += slope20;
					xC += slope12;
					position += regionWidth;
				}
				return;
			}
			// Order 0,2,1 (x2 <= x1): 0-1 is the long edge kept in xB, and edge 2-1 in xC replaces
			// 0-2 at row x2. When x1 equals x2 the lower loop runs no rows.
			int xB;
			int xA = xB = y0 << 16;
			if (x0 < 0) {
				xA -= slope20 * x0;
				xB -= slope01 * x0;
				x0 = 0;
			}
			int xC = y2 << 16;
			if (x2 < 0) {
				xC -= slope12 * x2;
				x2 = 0;
			}
			// With a flat top (x0==x2), xC from y2 is left when its slope exceeds that of xB.
			if (x0 != x2 && slope20 < slope01 || x0 == x2 && slope12 > slope01) {
				int ySpan0 = x1 - x2;
				int ySpan1 = x2 - x0;
				int position = x0 * regionWidth;
				while (--ySpan1 >= 0) {
					fillRowSpan(pixels, position, 0, xA >> 16, xB >> 16);
					xA += slope20;
					xB += slope01;
					position += regionWidth;
				}
				while (--ySpan0 >= 0) {
					fillRowSpan(pixels, position, 0, xC >> 16, xB >> 16);
					xC += slope12;
					xB += slope01;
					position += regionWidth;
				}
				return;
			}
			int ySpan0 = x1 - x2;
			int ySpan1 = x2 - x0;
			int position = x0 * regionWidth;
			while (--ySpan1 >= 0) {
				fillRowSpan(pixels, position, 0, xB >> 16, xA >> 16);
				xA += slope20;
				xB += slope01;
				position += regionWidth;
			}
			while (--ySpan0 >= 0) {
				fillRowSpan(pixels, position, 0, xB >> 16, xC >> 16);
				xC += slope12;
				xB += slope01;
				position += regionWidth;
			}
			return;
		}
		// Vertex 0 is not on top and x1 <= x2, so vertex 1 is on top with x1 strictly above x0.
		if (x1 <= x2) {
			// Order 1,2,0: 1-0 is the long edge in xA, and edge 2-0 in xC replaces 1-2 at row x2.
			// A flat top (x1==x2) compares slope01 against slope20.
			if (x2 < x0) {
				int xB;
				int xA = xB = y1 << 16;
				if (x1 < 0) {
					xA -= slope01 * x1;
					xB -= slope12 * x1;
					x1 = 0;
				}
				int xC = y2 << 16;
				if (x2 < 0) {
					xC -= slope20 * x2;
					x2 = 0;
				}
				if (x1 != x2 && slope01 < slope12 || x1 == x2 && slope01 > slope20) {
					int ySpan0 = x0 - x2;
					int ySpan1 = x2 - x1;
					int position = x1 * regionWidth;
					while (--ySpan1 >= 0) {
						fillRowSpan(pixels, position, 0, xA >> 16, xB >> 16);
						xA += slope01;
						xB += slope12;
						position += regionWidth;
					}
					while (--ySpan0 >= 0) {
						fillRowSpan(pixels, position, 0, xA >> 16, xC >> 16);
						xA += slope01;
						xC += slope20;
						position += regionWidth;
					}
					return;
				}
				int ySpan0 = x0 - x2;
				int ySpan1 = x2 - x1;
				int position = x1 * regionWidth;
				while (--ySpan1 >= 0) {
					fillRowSpan(pixels, position, 0, xB >> 16, xA >> 16);
					xA += slope01;
					xB += slope12;
					position += regionWidth;
				}
				while (--ySpan0 >= 0) {
					fillRowSpan(pixels, position, 0, xC >> 16, xA >> 16);
					xA += slope01;
					xC += slope20;
					position += regionWidth;
				}
				return;
			}
			// Order 1,0,2: 1-2 is the long edge in xB, and edge 0-2 in xC replaces 1-0 at row x0.
			int xB;
			int xA = xB = y1 << 16;
			if (x1 < 0) {
				xA -= slope01 * x1;
				xB -= slope12 * x1;
				x1 = 0;
			}
			int xC = y0 << 16;
			if (x0 < 0) {
				xC -= slope20 * x0;
				x0 = 0;
			}
			// Only slopes decide here: x1 < x0 holds strictly, so no flat-top tie can reach this
			// branch.
			if (slope01 < slope12) {
				int ySpan0 = x2 - x0;
				int ySpan1 = x0 - x1;
				int position = x1 * regionWidth;
				while (--ySpan1 >= 0) {
					fillRowSpan(pixels, position, 0, xA >> 16, xB >> 16);
					xA += slope01;
					xB += slope12;
					position += regionWidth;
				}
				while (--ySpan0 >= 0) {
					fillRowSpan(pixels, position, 0, xC >> 16, xB >> 16);
					xC += slope20;
					xB += slope12;
					position += regionWidth;
				}
				return;
			}
			int ySpan0 = x2 - x0;
			int ySpan1 = x0 - x1;
			int position = x1 * regionWidth;
			while (--ySpan1 >= 0) {
				fillRowSpan(pixels, position, 0, xB >> 16, xA >> 16);
				xA += slope01;
				xB += slope12;
				position += regionWidth;
			}
			while (--ySpan0 >= 0) {
				fillRowSpan(pixels, position, 0, xB >> 16, xC >> 16);
				xC += slope20;
				xB += slope12;
				position += regionWidth;
			}
			return;
		}
		// Vertex 2 is alone on top here, since x2 < x1 and x2 < x0, so both orders below compare
		// slopes only.
		if (x0 < x1) {
			int xB;
			// Order 2,0,1: 2-1 is the long edge in xA, and edge 0-1 in xC replaces 2-0 in xB at
			// row x0.
			int xA = xB = y2 << 16;
			if (x2 < 0) {
				xA -= slope12 * x2;
				xB -= slope20 * x2;
				x2 = 0;
			}
			int xC = y0 << 16;
			if (x0 < 0) {
				xC -= slope01 * x0;
				x0 = 0;
			}
			if (slope12 < slope20) {
				int ySpan0 = x1 - x0;
				int ySpan1 = x0 - x2;
				int position = x2 * regionWidth;
				while (--ySpan1 >= 0) {
					fillRowSpan(pixels, position, 0, xA >> 16, xB >> 16);
					xA += slope12;
					xB += slope20;
					position += regionWidth;
				}
				while (--ySpan0 >= 0) {
					fillRowSpan(pixels, position, 0, xA >> 16, xC >> 16);
					xA += slope12;
					xC += slope01;
					position += regionWidth;
				}
				return;
			}
			int ySpan0 = x1 - x0;
			int ySpan1 = x0 - x2;
			int position = x2 * regionWidth;
			while (--ySpan1 >= 0) {
				fillRowSpan(pixels, position, 0, xB >> 16, xA >> 16);
				xA += slope12;
				xB += slope20;
				position += regionWidth;
			}
			while (--ySpan0 >= 0) {
				fillRowSpan(pixels, position, 0, xC >> 16, xA >> 16);
				xA += slope12;
				xC += slope01;
				position += regionWidth;
			}
			return;
		}
		// Order 2,1,0: 2-0 is the long edge in xB, and edge 1-0 in xC replaces 2-1 in xA at row
		// x1. When x0 equals x1 the lower loop runs no rows.
		int xB;
		int xA = xB = y2 << 16;
		if (x2 < 0) {
			xA -= slope12 * x2;
			xB -= slope20 * x2;
			x2 = 0;
		}
		int xC = y1 << 16;
		if (x1 < 0) {
			xC -= slope01 * x1;
			x1 = 0;
		}
		if (slope12 < slope20) {
			int ySpan0 = x0 - x1;
			int ySpan1 = x1 - x2;
			int position = x2 * regionWidth;
			while (--ySpan1 >= 0) {
				fillRowSpan(pixels, position, 0, xA >> 16, xB >> 16);
				xA += slope12;
				xB += slope20;
				position += regionWidth;
			}
			while (--ySpan0 >= 0) {
				fillRowSpan(pixels, position, 0, xC >> 16, xB >> 16);
				xC += slope01;
				xB += slope20;
				position += regionWidth;
			}
			return;
		}
		int ySpan0 = x0 - x1;
		int ySpan1 = x1 - x2;
		int position = x2 * regionWidth;
		while (--ySpan1 >= 0) {
			fillRowSpan(pixels, position, 0, xB >> 16, xA >> 16);
			xA += slope12;
			xB += slope20;
			position += regionWidth;
		}
		while (--ySpan0 >= 0) {
			fillRowSpan(pixels, position, 0, xB >> 16, xC >> 16);
			xC += slope01;
			xB += slope20;
			position += regionWidth;
		}
	}
	/**
	 * Same capacity test as canHoldArea.
	 */
	boolean canHoldRegion(int width, int height) {
		return pixels.length >= width * height;
	}
	/**
	 * Same capacity test as canHoldArea.
	 */
	boolean canHoldExtent(int width, int height) {
		return pixels.length >= width * height;
	}
	/* Sets the bytes from start (inclusive) to end (exclusive) of the row at offset. */
	static final void fillRowSpan(byte[] dest, int offset, int unused, int start, int end) {
		// An empty or reversed span, such as the one from two edges that meet at a vertex, writes
		// nothing.
		if (start >= end) return;
		int pos = offset + start;
		// Writes four cells per pass, then the (end-start)&3 remainder one at a time. For example,
		// start 3 and end 10 make one pass of four and three single writes.
		int count = end - start >> 2;
		while (--count >= 0) {
			dest[pos++] = (byte) 1;
			dest[pos++] = (byte) 1;
			dest[pos++] = (byte) 1;
			dest[pos++] = (byte) 1;
		}
		for (int remain = (end - start) & 3; --remain >= 0; dest[pos++] = (byte)1) 
			;
	}
	/**
	 * Same effect as setBounds: stores the origin and derives regionWidth and regionHeight from
	 * the far edges.
	 */
	void clearBounds(int x, int y, int width, int height) {
		originX = x;
		originY = y;
		regionWidth = width - x;
		regionHeight = height - y;
	}
	/**
	 * Same effect as setBounds.
	 */
	void setViewBounds(int x, int y, int width, int height) {
		originX = x;
		originY = y;
		regionWidth = width - x;
		regionHeight = height - y;
	}
	/**
	 * Same effect as setBounds.
	 */
	void setWindowBounds(int x, int y, int width, int height) {
		originX = x;
		originY = y;
		regionWidth = width - x;
		regionHeight = height - y;
	}
	/**
	 * Same effect as setBounds.
	 */
	void setExtent(int x, int y, int width, int height) {
		originX = x;
		originY = y;
		regionWidth = width - x;
		regionHeight = height - y;
	}
	/**
	 * Same effect as setBounds.
	 */
	void setRect(int x, int y, int width, int height) {
		originX = x;
		originY = y;
		regionWidth = width - x;
		regionHeight = height - y;
	}
	/**
	 * Same effect as setBounds.
	 */
	void setArea(int x, int y, int width, int height) {
		originX = x;
		originY = y;
		regionWidth = width - x;
		regionHeight = height - y;
	}
	/**
	 * Same capacity test as canHoldArea.
	 */
	boolean canHoldFrame(int width, int height) {
		return pixels.length >= width * height;
	}
	/**
	 * Same body as fillRowSpan: sets cells start through end-1 of the row at offset to 1.
	 */
	static final void fillRun(byte[] dest, int offset, int unused, int start, int end) {
		if (start >= end) return;
		int pos = offset + start;
		int count = end - start >> 2;
		while (--count >= 0) {
			dest[pos++] = (byte) 1;
			dest[pos++] = (byte) 1;
			dest[pos++] = (byte) 1;
			dest[pos++] = (byte) 1;
		}
		for (int remain = (end - start) & 3; --remain >= 0; dest[pos++] = (byte)1) 
			;
	}
	/**
	 * Allocates width*height zeroed cells. The toolkit argument is not stored, and a negative
	 * product throws NegativeArraySizeException.
	 */
	ByteRasterMask(RenderToolkit provider, int width, int height) {
		pixels = new byte[width * height];
	}
	/**
	 * Zeroes every cell, eight per pass and then the remainder.
	 */
	void clearPixels() {
		int index = -1;
		// The body writes seven cells and the update expression an eighth, so each pass clears
		// eight. The guard index < length-8 keeps index+8 within the array.
		for (; index < pixels.length - 8; pixels[++index] = (byte) 0) {
			pixels[++index] = (byte) 0;
			pixels[++index] = (byte) 0;
			pixels[++index] = (byte) 0;
			pixels[++index] = (byte) 0;
			pixels[++index] = (byte) 0;
			pixels[++index] = (byte) 0;
			pixels[++index] = (byte) 0;
		}
		// The tail clears the last length mod 8 cells. For example, length 10 clears 0..7 in one
		// pass and 8 and 9 here, while an empty buffer skips both loops.
		for (; index < pixels.length - 1; pixels[++index] = (byte) 0)
			;
	}
	/**
	 * Same body as fillRowSpan.
	 */
	static final void fillSegment(byte[] dest, int offset, int unused, int start, int end) {
		if (start >= end) return;
		int pos = offset + start;
		int count = end - start >> 2;
		while (--count >= 0) {
			dest[pos++] = (byte) 1;
			dest[pos++] = (byte) 1;
			dest[pos++] = (byte) 1;
			dest[pos++] = (byte) 1;
		}
		for (int remain = (end - start) & 3; --remain >= 0; dest[pos++] = (byte)1) 
			;
	}
	/**
	 * Same body as fillRowSpan.
	 */
	static final void fillLine(byte[] dest, int offset, int unused, int start, int end) {
		if (start >= end) return;
		int pos = offset + start;
		int count = end - start >> 2;
		while (--count >= 0) {
			dest[pos++] = (byte) 1;
			dest[pos++] = (byte) 1;
			dest[pos++] = (byte) 1;
			dest[pos++] = (byte) 1;
		}
		for (int remain = (end - start) & 3; --remain >= 0; dest[pos++] = (byte)1) 
			;
	}
	/**
	 * Runs the same steps as fillTriangle, with the same slopes, six vertex orders and clipping of
	 * rows above 0 only, and sends every row to fillRowSpan.
	 */
	void fillTriangleClipped(int x0, int x1, int x2, int y0, int y1, int y2) {
		int slope01 = 0;
		if (x1 != x0) slope01 = (y1 - y0 << 16) / (x1 - x0);
		int slope12 = 0;
		if (x2 != x1) slope12 = (y2 - y1 << 16) / (x2 - x1);
		int slope20 = 0;
		if (x2 != x0) slope20 = (y0 - y2 << 16) / (x0 - x2);
		if (x0 <= x1 && x0 <= x2) {
			if (x1 < x2) {
				int xB;
				int xA = xB = y0 << 16;
				if (x0 < 0) {
					xA -= slope20 * x0;
					xB -= slope01 * x0;
					x0 = 0;
				}
				int xC = y1 << 16;
				if (x1 < 0) {
					xC -= slope12 * x1;
					x1 = 0;
				}
				if (x0 != x1 && slope20 < slope01 || x0 == x1 && slope20 > slope12) {
					int ySpan0 = x2 - x1;
					int ySpan1 = x1 - x0;
					int position = x0 * regionWidth;
					while (--ySpan1 >= 0) {
						fillRowSpan(pixels, position, 0, xA >> 16, xB >> 16);
						xA += slope20;
						xB += slope01;
						position += regionWidth;
					}
					while (--ySpan0 >= 0) {
						fillRowSpan(pixels, position, 0, xA >> 16, xC >> 16);
						xA += slope20;
						xC += slope12;
						position += regionWidth;
					}
					return;
				}
				int ySpan0 = x2 - x1;
				int ySpan1 = x1 - x0;
				int position = x0 * regionWidth;
				while (--ySpan1 >= 0) {
					fillRowSpan(pixels, position, 0, xB >> 16, xA >> 16);
					xA += slope20;
					xB += slope01;
					position += regionWidth;
				}
				while (--ySpan0 >= 0) {
					fillRowSpan(pixels, position, 0, xC >> 16, xA >> 16);
					xA += slope20;
					xC += slope12;
					position += regionWidth;
				}
				return;
			}
			int xB;
			int xA = xB = y0 << 16;
			if (x0 < 0) {
				xA -= slope20 * x0;
				xB -= slope01 * x0;
				x0 = 0;
			}
			int xC = y2 << 16;
			if (x2 < 0) {
				xC -= slope12 * x2;
				x2 = 0;
			}
			if (x0 != x2 && slope20 < slope01 || x0 == x2 && slope12 > slope01) {
				int ySpan0 = x1 - x2;
				int ySpan1 = x2 - x0;
				int position = x0 * regionWidth;
				while (--ySpan1 >= 0) {
					fillRowSpan(pixels, position, 0, xA >> 16, xB >> 16);
					xA += slope20;
					xB += slope01;
					position += regionWidth;
				}
				while (--ySpan0 >= 0) {
					fillRowSpan(pixels, position, 0, xC >> 16, xB >> 16);
					xC += slope12;
					xB += slope01;
					position += regionWidth;
				}
				return;
			}
			int ySpan0 = x1 - x2;
			int ySpan1 = x2 - x0;
			int position = x0 * regionWidth;
			while (--ySpan1 >= 0) {
				fillRowSpan(pixels, position, 0, xB >> 16, xA >> 16);
				xA += slope20;
				xB += slope01;
				position += regionWidth;
			}
			while (--ySpan0 >= 0) {
				fillRowSpan(pixels, position, 0, xB >> 16, xC >> 16);
				xC += slope12;
				xB += slope01;
				position += regionWidth;
			}
			return;
		}
		if (x1 <= x2) {
			if (x2 < x0) {
				int xB;
				int xA = xB = y1 << 16;
				if (x1 < 0) {
					xA -= slope01 * x1;
					xB -= slope12 * x1;
					x1 = 0;
				}
				int xC = y2 << 16;
				if (x2 < 0) {
					xC -= slope20 * x2;
					x2 = 0;
				}
				if (x1 != x2 && slope01 < slope12 || x1 == x2 && slope01 > slope20) {
					int ySpan0 = x0 - x2;
					int ySpan1 = x2 - x1;
					int position = x1 * regionWidth;
					while (--ySpan1 >= 0) {
						fillRowSpan(pixels, position, 0, xA >> 16, xB >> 16);
						xA += slope01;
						xB += slope12;
						position += regionWidth;
					}
					while (--ySpan0 >= 0) {
						fillRowSpan(pixels, position, 0, xA >> 16, xC >> 16);
						xA += slope01;
						xC += slope20;
						position += regionWidth;
					}
					return;
				}
				int ySpan0 = x0 - x2;
				int ySpan1 = x2 - x1;
				int position = x1 * regionWidth;
				while (--ySpan1 >= 0) {
					fillRowSpan(pixels, position, 0, xB >> 16, xA >> 16);
					xA += slope01;
					xB += slope12;
					position += regionWidth;
				}
				while (--ySpan0 >= 0) {
					fillRowSpan(pixels, position, 0, xC >> 16, xA >> 16);
					xA += slope01;
					xC += slope20;
					position += regionWidth;
				}
				return;
			}
			int xB;
			int xA = xB = y1 << 16;
			if (x1 < 0) {
				xA -= slope01 * x1;
				xB -= slope12 * x1;
				x1 = 0;
			}
			int xC = y0 << 16;
			if (x0 < 0) {
				xC -= slope20 * x0;
				x0 = 0;
			}
			if (slope01 < slope12) {
				int ySpan0 = x2 - x0;
				int ySpan1 = x0 - x1;
				int position = x1 * regionWidth;
				while (--ySpan1 >= 0) {
					fillRowSpan(pixels, position, 0, xA >> 16, xB >> 16);
					xA += slope01;
					xB += slope12;
					position += regionWidth;
				}
				while (--ySpan0 >= 0) {
					fillRowSpan(pixels, position, 0, xC >> 16, xB >> 16);
					xC += slope20;
					xB += slope12;
					position += regionWidth;
				}
				return;
			}
			int ySpan0 = x2 - x0;
			int ySpan1 = x0 - x1;
			int position = x1 * regionWidth;
			while (--ySpan1 >= 0) {
				fillRowSpan(pixels, position, 0, xB >> 16, xA >> 16);
				xA += slope01;
				xB += slope12;
				position += regionWidth;
			}
			while (--ySpan0 >= 0) {
				fillRowSpan(pixels, position, 0, xB >> 16, xC >> 16);
				xC += slope20;
				xB += slope12;
				position += regionWidth;
			}
			return;
		}
		if (x0 < x1) {
			int xB;
			int xA = xB = y2 << 16;
			if (x2 < 0) {
				xA -= slope12 * x2;
				xB -= slope20 * x2;
				x2 = 0;
			}
			int xC = y0 << 16;
			if (x0 < 0) {
				xC -= slope01 * x0;
				x0 = 0;
			}
			if (slope12 < slope20) {
				int ySpan0 = x1 - x0;
				int ySpan1 = x0 - x2;
				int position = x2 * regionWidth;
				while (--ySpan1 >= 0) {
					fillRowSpan(pixels, position, 0, xA >> 16, xB >> 16);
					xA += slope12;
					xB += slope20;
					position += regionWidth;
				}
				while (--ySpan0 >= 0) {
					fillRowSpan(pixels, position, 0, xA >> 16, xC >> 16);
					xA += slope12;
					xC += slope01;
					position += regionWidth;
				}
				return;
			}
			int ySpan0 = x1 - x0;
			int ySpan1 = x0 - x2;
			int position = x2 * regionWidth;
			while (--ySpan1 >= 0) {
				fillRowSpan(pixels, position, 0, xB >> 16, xA >> 16);
				xA += slope12;
				xB += slope20;
				position += regionWidth;
			}
			while (--ySpan0 >= 0) {
				fillRowSpan(pixels, position, 0, xC >> 16, xA >> 16);
				xA += slope12;
				xC += slope01;
				position += regionWidth;
			}
			return;
		}
		int xB;
		int xA = xB = y2 << 16;
		if (x2 < 0) {
			xA -= slope12 * x2;
			xB -= slope20 * x2;
			x2 = 0;
		}
		int xC = y1 << 16;
		if (x1 < 0) {
			xC -= slope01 * x1;
			x1 = 0;
		}
		if (slope12 < slope20) {
			int ySpan0 = x0 - x1;
			int ySpan1 = x1 - x2;
			int position = x2 * regionWidth;
			while (--ySpan1 >= 0) {
				fillRowSpan(pixels, position, 0, xA >> 16, xB >> 16);
				xA += slope12;
				xB += slope20;
				position += regionWidth;
			}
			while (--ySpan0 >= 0) {
				fillRowSpan(pixels, position, 0, xC >> 16, xB >> 16);
				xC += slope01;
				xB += slope20;
				position += regionWidth;
			}
			return;
		}
		int ySpan0 = x0 - x1;
		int ySpan1 = x1 - x2;
		int position = x2 * regionWidth;
		while (--ySpan1 >= 0) {
			fillRowSpan(pixels, position, 0, xB >> 16, xA >> 16);
			xA += slope12;
			xB += slope20;
			position += regionWidth;
		}
		while (--ySpan0 >= 0) {
			fillRowSpan(pixels, position, 0, xB >> 16, xC >> 16);
			xC += slope01;
			xB += slope20;
			position += regionWidth;
		}
	}
	/**
	 * Same body as fillRowSpan.
	 */
	static final void fillSpanRun(byte[] dest, int offset, int unused, int start, int end) {
		if (start >= end) return;
		int pos = offset + start;
		int count = end - start >> 2;
		while (--count >= 0) {
			dest[pos++] = (byte) 1;
			dest[pos++] = (byte) 1;
			dest[pos++] = (byte) 1;
			dest[pos++] = (byte) 1;
		}
		for (int remain = (end - start) & 3; --remain >= 0; dest[pos++] = (byte)1) 
			;
	}
	/**
	 * Same loop as clearPixels: eight zeros per pass while index+8 fits, then the remaining cells
	 * one at a time.
	 */
	void clearBuffer() {
		int index = -1;
		for (; index < pixels.length - 8; pixels[++index] = (byte) 0) {
			pixels[++index] = (byte) 0;
			pixels[++index] = (byte) 0;
			pixels[++index] = (byte) 0;
			pixels[++index] = (byte) 0;
			pixels[++index] = (byte) 0;
			pixels[++index] = (byte) 0;
			pixels[++index] = (byte) 0;
		}
		for (; index < pixels.length - 1; pixels[++index] = (byte) 0)
			;
	}
}
