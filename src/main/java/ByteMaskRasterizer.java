/**
 * Keeps a one-byte-per-pixel coverage mask whose row stride is the width stored by setBounds,
 * resetBounds or updateBounds, so one of these must run before a triangle is filled; the
 * constructor only sizes the array. A caller checks the array size with hasCapacityFor or one of
 * its equal checks, zeroes the mask with clear or clearBuffer, then calls fillTriangle or one of
 * its identical copies once per triangle. Each fill finds the topmost vertex and walks the long
 * edge against the two short ones, one row at a time. For each row it passes the left and right
 * edge columns to fillSpan, which sets that half-open run of bytes to 1. Within this class only
 * the span fillers write 1 and only the two clear methods write 0, so triangles drawn between
 * clears add up.
 */
public class ByteMaskRasterizer implements TileMask {

	/*
	 * Scan-line triangle rasterizer. Marks covered pixels in a byte mask
	 * (one byte per pixel) and steps the triangle edges in 16.16 fixed point.
	 */

	byte[] pixels;
	/**
	 * Minimum x given to the bounds setters; the fill routines take x already relative to the mask
	 * and never add or subtract this value.
	 */
	int originX;
	/**
	 * Minimum y given to the bounds setters; triangle rows are not shifted by it and are clipped
	 * at row 0 instead.
	 */
	int originY;
	/**
	 * Row stride in bytes: pixel (x, y) lives at pixels[y * width + x]. Only the bounds setters
	 * assign it, so it is 0 until one of them runs.
	 */
	int width;
	/**
	 * maxY - minY from the bounds setters; the fill routines never compare rows against it, and
	 * the only row clipping they do is at row 0.
	 */
	int height;
	/**
	 * Matches the literal 16 used in the fill routines: an edge value e covers column e >> 16, so
	 * 9.5 is held as 622592.
	 */
	static final int FIXED_POINT_SHIFT = 16;

	ByteMaskRasterizer(RenderToolkit toolkit, int columns, int rows) {
		// Java arrays start zeroed, so a new mask is empty without a clear call; the toolkit
		// argument is not kept and width stays 0 until bounds are set.
		this.pixels = new byte[columns * rows];
	}

	void setBounds(int minX, int minY, int maxX, int maxY) {
		// Example: setBounds(10, 20, 42, 36) gives origin (10, 20), width 32 and height 16, and
		// each triangle row then advances 32 bytes.
		this.originX = minX;
		this.originY = minY;
		this.width = maxX - minX;
		this.height = maxY - minY;
	}

	boolean hasCapacityFor(int columns, int rows) {
		// Compares whole byte counts: a 32 by 16 region needs at least 512 bytes, and a longer
		// array also passes because rows only use the first width * rows bytes.
		return this.pixels.length >= columns * rows;
	}

	void clear() {
		// Starts at -1 because every write pre-increments, so the first byte written is index 0.
		int index = -1;
		// The unrolled loop may run only while all eight next indices index + 1 .. index + 8 are
		// inside the array, which is exactly index < length - 8.
		int limit = this.pixels.length - 8;
		while (index < limit) {
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
		}
		// Finishes the 0 to 7 bytes the unrolled loop left. For length 20 the main loop clears
		// 0..7 and 8..15, stops at index 15, and this loop clears 16..19; for length 0 neither
		// loop runs.
		while (index < this.pixels.length - 1) {
			this.pixels[++index] = 0;
		}
	}

	// Sets the bytes from start (inclusive) to end (exclusive), counted from offset, to 1.
	static final void fillSpan(byte[] buffer, int offset, int ignored, int start, int end) {
		// An empty or reversed span writes nothing, which is how zero-width rows at a triangle's
		// apex are skipped. The third argument is never read.
		if (start >= end) return;
		// Columns are used as given with no horizontal clipping, so start and end must lie within
		// 0..width for the run to stay in its own row.
		int index = offset + start;
		// Writes in groups of four and then a tail of (end - start) & 3 bytes. Example: start 3,
		// end 12 is 9 bytes, so two groups fill offset+3..offset+10 and the tail fills offset+11.
		int count = (end - start) >> 2;
		while (--count >= 0) {
			buffer[index++] = 1;
			buffer[index++] = 1;
			buffer[index++] = 1;
			buffer[index++] = 1;
		}
		count = (end - start) & 3;
		while (--count >= 0) {
			buffer[index++] = 1;
		}
	}


	// Fills the triangle with rows y0..y2 and columns x0..x2 into the mask.
	void fillTriangle(int y0, int y1, int y2, int x0, int x1, int x2) {
		// Each slope is the x change per row in 16.16 fixed point. Shift binds looser than minus,
		// so this is (x1 - x0) << 16. A horizontal edge keeps slope 0, which avoids dividing by
		// zero. An x difference must fit in 15 bits or the shift overflows int.
		int slope01 = 0;
		if (y1 != y0) slope01 = (x1 - x0 << 16) / (y1 - y0);
		int slope12 = 0;
		if (y2 != y1) slope12 = (x2 - x1 << 16) / (y2 - y1);
		int slope20 = 0;
		// (x0 - x2) / (y0 - y2) equals (x2 - x0) / (y2 - y0), so slope20 is the per-row step going
		// down the edge from whichever of v0 and v2 is higher.
		if (y2 != y0) slope20 = (x0 - x2 << 16) / (y0 - y2);

		// v0 is the top vertex. If all three rows are equal, every slope is 0 and both row counts
		// are 0, so nothing is drawn.
		if (y0 <= y1 && y0 <= y2) {
			int edgeC;
			int edgeA;
			int edgeB;
			int lowerRows;
			// v1 is the middle vertex and v2 the bottom. edgeA runs down the long edge v0 to v2,
			// edgeB down v0 to v1, and edgeC takes over from edgeB at v1 along v1 to v2.
			if (y1 < y2) {
				edgeA = edgeB = x0 << 16;
				// Rows above 0 are skipped by moving both edges forward by -y0 rows at once.
				// Example: y0 = -3 with slope20 = -65536 subtracts 196608, so edgeA starts 3
				// pixels left of x0 at row 0.
				if (y0 < 0) {
					edgeA -= slope20 * y0;
					edgeB -= slope01 * y0;
					y0 = 0;
				}

				edgeC = x1 << 16;
				// If v1 is also above row 0, edgeC is moved down to row 0 the same way, and since
				// y0 and y1 both become 0 the upper section gets zero rows.
				if (y1 < 0) {
					edgeC -= slope12 * y1;
					y1 = 0;
				}

				// The long edge is on the left when its slope is smaller than the short top edge's
				// slope. When the top is flat (y0 == y1), slope01 does not describe a real edge,
				// so the two lower edges are compared instead: both run to v2, and the steeper one
				// starts further left.
				if (y0 != y1 && slope20 < slope01 || y0 == y1 && slope20 > slope12) {
					// x2 is no longer needed once edgeC is set, so it is reused as the upper row
					// counter. The sections cover rows y0..y1-1 and y1..y2-1, so the bottom
					// vertex's row is never filled.
					lowerRows = y2 - y1;
					x2 = y1 - y0;
					// From here on y0 is the byte offset of the current row, not a row number.
					y0 *= this.width;

					while (--x2 >= 0) {
						// Example: y = (0, 2, 4), x = (10, 14, 6) gives slope01 = +2, slope12 =
						// -4, slope20 = -1 pixels per row. The rows get spans [10,10) (empty),
						// [9,12), then [8,14) and [7,10) once edgeC takes over at x1.
						fillSpan(this.pixels, y0, 0, edgeA >> 16, edgeB >> 16);
						edgeA += slope20;
						edgeB += slope01;
						y0 += this.width;
					}

					while (--lowerRows >= 0) {
						fillSpan(this.pixels, y0, 0, edgeA >> 16, edgeC >> 16);
						edgeA += slope20;
						edgeC += slope12;
						y0 += this.width;
					}

					return;
				}

				// This is the mirror case, with the long edge on the right, so the same edges are
				// passed with left and right swapped.
				lowerRows = y2 - y1;
				x2 = y1 - y0;
				y0 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y0, 0, edgeB >> 16, edgeA >> 16);
					edgeA += slope20;
					edgeB += slope01;
					y0 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y0, 0, edgeC >> 16, edgeA >> 16);
					edgeA += slope20;
					edgeC += slope12;
					y0 += this.width;
				}

				return;
			}

			// Here v2 is the middle vertex and v1 the bottom (a tie y1 == y2 lands here too and
			// gives zero lower rows). edgeB runs down the long edge v0 to v1, and edgeC follows v2
			// to v1 after edgeA's short edge ends.
			edgeA = edgeB = x0 << 16;
			if (y0 < 0) {
				edgeA -= slope20 * y0;
				edgeB -= slope01 * y0;
				y0 = 0;
			}

			edgeC = x2 << 16;
			if (y2 < 0) {
				edgeC -= slope12 * y2;
				y2 = 0;
			}

			// A flat top here means y0 == y2. Both lower edges then run to v1, and edgeC starts
			// left when slope12 exceeds slope01.
			if (y0 != y2 && slope20 < slope01 || y0 == y2 && slope12 > slope01) {
				// Row counts: y2 - y0 for the upper section and y1 - y2 for the lower, with x2
				// again reused as the counter.
				lowerRows = y1 - y2;
				x2 = y2 - y0;
				y0 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y0, 0, edgeA >> 16, edgeB >> 16);
					edgeA += slope20;
					edgeB += slope01;
					y0 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y0, 0, edgeC >> 16, edgeB >> 16);
					edgeC += slope12;
					edgeB += slope01;
					y0 += this.width;
				}

				return;
			}

			lowerRows = y1 - y2;
			x2 = y2 - y0;
			y0 *= this.width;

			while (--x2 >= 0) {
				fillSpan(this.pixels, y0, 0, edgeB >> 16, edgeA >> 16);
				edgeA += slope20;
				edgeB += slope01;
				y0 += this.width;
			}

			while (--lowerRows >= 0) {
				fillSpan(this.pixels, y0, 0, edgeB >> 16, edgeC >> 16);
				edgeC += slope12;
				edgeB += slope01;
				y0 += this.width;
			}

		} else if (y1 <= y2) {
			// The first test failed and y1 <= y2, so v1 lies strictly above v0 and is the top
			// vertex.
			int edgeC;
			int edgeA;
			int edgeB;
			int lowerRows;
			// v2 is the middle and v0 the bottom. The long edge is v1 to v0 (slope01), edgeB runs
			// v1 to v2, and edgeC continues from v2 to v0 along slope20.
			if (y2 < y0) {
				edgeA = edgeB = x1 << 16;
				if (y1 < 0) {
					edgeA -= slope01 * y1;
					edgeB -= slope12 * y1;
					y1 = 0;
				}

				edgeC = x2 << 16;
				if (y2 < 0) {
					edgeC -= slope20 * y2;
					y2 = 0;
				}

				// A flat top means y1 == y2, which is possible when y2 == y1 or after both are
				// clipped to 0. Then slope01 is compared with slope20, the two edges that meet at
				// v0.
				if (y1 != y2 && slope01 < slope12 || y1 == y2 && slope01 > slope20) {
					lowerRows = y0 - y2;
					x2 = y2 - y1;
					y1 *= this.width;

					while (--x2 >= 0) {
						fillSpan(this.pixels, y1, 0, edgeA >> 16, edgeB >> 16);
						edgeA += slope01;
						edgeB += slope12;
						y1 += this.width;
					}

					while (--lowerRows >= 0) {
						fillSpan(this.pixels, y1, 0, edgeA >> 16, edgeC >> 16);
						edgeA += slope01;
						edgeC += slope20;
						y1 += this.width;
					}

					return;
				}

				lowerRows = y0 - y2;
				x2 = y2 - y1;
				y1 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y1, 0, edgeB >> 16, edgeA >> 16);
					edgeA += slope01;
					edgeB += slope12;
					y1 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y1, 0, edgeC >> 16, edgeA >> 16);
					edgeA += slope01;
					edgeC += slope20;
					y1 += this.width;
				}

				return;
			}

			// v0 is the middle vertex and v2 the bottom, so edgeA's short edge v1 to v0 hands over
			// to edgeC from x0 along slope20. v1 is strictly above v0, so no flat-top test is
			// needed.
			edgeA = edgeB = x1 << 16;
			if (y1 < 0) {
				edgeA -= slope01 * y1;
				edgeB -= slope12 * y1;
				y1 = 0;
			}

			edgeC = x0 << 16;
			if (y0 < 0) {
				edgeC -= slope20 * y0;
				y0 = 0;
			}

			// Both slopes leave v1, so their order gives left and right even when clipping to row
			// 0 has emptied the upper section.
			if (slope01 < slope12) {
				lowerRows = y2 - y0;
				x2 = y0 - y1;
				y1 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y1, 0, edgeA >> 16, edgeB >> 16);
					edgeA += slope01;
					edgeB += slope12;
					y1 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y1, 0, edgeC >> 16, edgeB >> 16);
					edgeC += slope20;
					edgeB += slope12;
					y1 += this.width;
				}

				return;
			}

			lowerRows = y2 - y0;
			x2 = y0 - y1;
			y1 *= this.width;

			while (--x2 >= 0) {
				fillSpan(this.pixels, y1, 0, edgeB >> 16, edgeA >> 16);
				edgeA += slope01;
				edgeB += slope12;
				y1 += this.width;
			}

			while (--lowerRows >= 0) {
				fillSpan(this.pixels, y1, 0, edgeB >> 16, edgeC >> 16);
				edgeC += slope20;
				edgeB += slope12;
				y1 += this.width;
			}

		} else if (y0 < y1) {
			// The earlier tests failing with y0 < y1 means y2 < y0 < y1: v2 on top, v0 in the
			// middle, v1 at the bottom, with the long edge v2 to v1 followed by edgeA.
			int edgeC;
			int edgeA;
			int edgeB;
			int lowerRows;
			edgeA = edgeB = x2 << 16;
			if (y2 < 0) {
				edgeA -= slope12 * y2;
				edgeB -= slope20 * y2;
				y2 = 0;
			}

			edgeC = x0 << 16;
			// edgeC starts at x0 and follows v0 to v1, replacing edgeB's short edge once the
			// middle row is reached.
			if (y0 < 0) {
				edgeC -= slope01 * y0;
				y0 = 0;
			}

			// Both compared slopes leave v2; the smaller one is the left edge for the whole
			// triangle.
			if (slope12 < slope20) {
				lowerRows = y1 - y0;
				x2 = y0 - y2;
				y2 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y2, 0, edgeA >> 16, edgeB >> 16);
					edgeA += slope12;
					edgeB += slope20;
					y2 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y2, 0, edgeA >> 16, edgeC >> 16);
					edgeA += slope12;
					edgeC += slope01;
					y2 += this.width;
				}

				return;
			}

			lowerRows = y1 - y0;
			x2 = y0 - y2;
			y2 *= this.width;

			while (--x2 >= 0) {
				fillSpan(this.pixels, y2, 0, edgeB >> 16, edgeA >> 16);
				edgeA += slope12;
				edgeB += slope20;
				y2 += this.width;
			}

			while (--lowerRows >= 0) {
				fillSpan(this.pixels, y2, 0, edgeC >> 16, edgeA >> 16);
				edgeA += slope12;
				edgeC += slope01;
				y2 += this.width;
			}

		} else {
			// The remaining order is y2 < y1 <= y0: v2 on top, v1 in the middle, v0 at the bottom.
			// A tie y1 == y0 gives zero lower rows.
			int edgeC;
			int edgeA;
			int edgeB;
			int lowerRows;
			edgeA = edgeB = x2 << 16;
			if (y2 < 0) {
				edgeA -= slope12 * y2;
				edgeB -= slope20 * y2;
				y2 = 0;
			}

			// edgeC starts at x1 and follows v1 to v0 with slope01, taking over from edgeA's short
			// edge v2 to v1.
			edgeC = x1 << 16;
			if (y1 < 0) {
				edgeC -= slope01 * y1;
				y1 = 0;
			}

			// edgeA leaves v2 along the short edge and edgeB along the long edge, so the smaller
			// slope puts edgeA on the left.
			if (slope12 < slope20) {
				lowerRows = y0 - y1;
				x2 = y1 - y2;
				y2 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y2, 0, edgeA >> 16, edgeB >> 16);
					edgeA += slope12;
					edgeB += slope20;
					y2 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y2, 0, edgeC >> 16, edgeB >> 16);
					edgeC += slope01;
					edgeB += slope20;
					y2 += this.width;
				}

				return;
			}

			lowerRows = y0 - y1;
			x2 = y1 - y2;
			y2 *= this.width;

			while (--x2 >= 0) {
				fillSpan(this.pixels, y2, 0, edgeB >> 16, edgeA >> 16);
				edgeA += slope12;
				edgeB += slope20;
				y2 += this.width;
			}

			while (--lowerRows >= 0) {
				fillSpan(this.pixels, y2, 0, edgeB >> 16, edgeC >> 16);
				edgeC += slope01;
				edgeB += slope20;
				y2 += this.width;
			}

		}
	}

	// The methods below repeat the ones above under further names.

	void resetBounds(int minX, int minY, int maxX, int maxY) {
		// Same assignments as setBounds; for example, resetBounds(0, 0, 64, 64) gives a 64-byte
		// row stride.
		this.originX = minX;
		this.originY = minY;
		this.width = maxX - minX;
		this.height = maxY - minY;
	}

	/**
	 * Same as setBounds. Negative extents are stored as they are, since maxX < minX gives a
	 * negative width.
	 */
	void updateBounds(int minX, int minY, int maxX, int maxY) {
		this.originX = minX;
		this.originY = minY;
		this.width = maxX - minX;
		this.height = maxY - minY;
	}

	/**
	 * Same check as hasCapacityFor: 100 by 100 needs 10000 bytes.
	 */
	boolean canHold(int columns, int rows) {
		return this.pixels.length >= columns * rows;
	}

	/**
	 * Same code as fillTriangle, and it also writes through fillSpan. Example with width 10: y =
	 * (5, 1, 3), x = (4, 4, 8) takes the v1-on-top branch with v2 in the middle, and fills rows 1
	 * to 4 at byte offsets 10, 20, 30 and 40 with [4,4), [4,6), [4,8) and [4,6).
	 */
	void fillTriangleSpans(int y0, int y1, int y2, int x0, int x1, int x2) {
		int slope01 = 0;
		if (y1 != y0) slope01 = (x1 - x0 << 16) / (y1 - y0);
		int slope12 = 0;
		if (y2 != y1) slope12 = (x2 - x1 << 16) / (y2 - y1);
		int slope20 = 0;
		if (y2 != y0) slope20 = (x0 - x2 << 16) / (y0 - y2);

		if (y0 <= y1 && y0 <= y2) {
			int edgeC;
			int edgeA;
			int edgeB;
			int lowerRows;
			if (y1 < y2) {
				edgeA = edgeB = x0 << 16;
				if (y0 < 0) {
					edgeA -= slope20 * y0;
					edgeB -= slope01 * y0;
					y0 = 0;
				}

				edgeC = x1 << 16;
				if (y1 < 0) {
					edgeC -= slope12 * y1;
					y1 = 0;
				}

				if (y0 != y1 && slope20 < slope01 || y0 == y1 && slope20 > slope12) {
					lowerRows = y2 - y1;
					x2 = y1 - y0;
					y0 *= this.width;

					while (--x2 >= 0) {
						fillSpan(this.pixels, y0, 0, edgeA >> 16, edgeB >> 16);
						edgeA += slope20;
						edgeB += slope01;
						y0 += this.width;
					}

					while (--lowerRows >= 0) {
						fillSpan(this.pixels, y0, 0, edgeA >> 16, edgeC >> 16);
						edgeA += slope20;
						edgeC += slope12;
						y0 += this.width;
					}

					return;
				}

				lowerRows = y2 - y1;
				x2 = y1 - y0;
				y0 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y0, 0, edgeB >> 16, edgeA >> 16);
					edgeA += slope20;
					edgeB += slope01;
					y0 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y0, 0, edgeC >> 16, edgeA >> 16);
					edgeA += slope20;
					edgeC += slope12;
					y0 += this.width;
				}

				return;
			}

			edgeA = edgeB = x0 << 16;
			if (y0 < 0) {
				edgeA -= slope20 * y0;
				edgeB -= slope01 * y0;
				y0 = 0;
			}

			edgeC = x2 << 16;
			if (y2 < 0) {
				edgeC -= slope12 * y2;
				y2 = 0;
			}

			if (y0 != y2 && slope20 < slope01 || y0 == y2 && slope12 > slope01) {
				lowerRows = y1 - y2;
				x2 = y2 - y0;
				y0 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y0, 0, edgeA >> 16, edgeB >> 16);
					edgeA += slope20;
					edgeB += slope01;
					y0 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y0, 0, edgeC >> 16, edgeB >> 16);
					edgeC += slope12;
					edgeB += slope01;
					y0 += this.width;
				}

				return;
			}

			lowerRows = y1 - y2;
			x2 = y2 - y0;
			y0 *= this.width;

			while (--x2 >= 0) {
				fillSpan(this.pixels, y0, 0, edgeB >> 16, edgeA >> 16);
				edgeA += slope20;
				edgeB += slope01;
				y0 += this.width;
			}

			while (--lowerRows >= 0) {
				fillSpan(this.pixels, y0, 0, edgeB >> 16, edgeC >> 16);
				edgeC += slope12;
				edgeB += slope01;
				y0 += this.width;
			}

		} else if (y1 <= y2) {
			int edgeC;
			int edgeA;
			int edgeB;
			int lowerRows;
			// With the example above, y2 = 3 < y0 = 5, so v2 is the middle vertex and slope01 = 0
			// < slope12 = +2 keeps edgeA on the left.
			if (y2 < y0) {
				edgeA = edgeB = x1 << 16;
				if (y1 < 0) {
					edgeA -= slope01 * y1;
					edgeB -= slope12 * y1;
					y1 = 0;
				}

				edgeC = x2 << 16;
				if (y2 < 0) {
					edgeC -= slope20 * y2;
					y2 = 0;
				}

				if (y1 != y2 && slope01 < slope12 || y1 == y2 && slope01 > slope20) {
					lowerRows = y0 - y2;
					x2 = y2 - y1;
					y1 *= this.width;

					while (--x2 >= 0) {
						fillSpan(this.pixels, y1, 0, edgeA >> 16, edgeB >> 16);
						edgeA += slope01;
						edgeB += slope12;
						y1 += this.width;
					}

					while (--lowerRows >= 0) {
						fillSpan(this.pixels, y1, 0, edgeA >> 16, edgeC >> 16);
						edgeA += slope01;
						edgeC += slope20;
						y1 += this.width;
					}

					return;
				}

				lowerRows = y0 - y2;
				x2 = y2 - y1;
				y1 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y1, 0, edgeB >> 16, edgeA >> 16);
					edgeA += slope01;
					edgeB += slope12;
					y1 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y1, 0, edgeC >> 16, edgeA >> 16);
					edgeA += slope01;
					edgeC += slope20;
					y1 += this.width;
				}

				return;
			}

			edgeA = edgeB = x1 << 16;
			if (y1 < 0) {
				edgeA -= slope01 * y1;
				edgeB -= slope12 * y1;
				y1 = 0;
			}

			edgeC = x0 << 16;
			if (y0 < 0) {
				edgeC -= slope20 * y0;
				y0 = 0;
			}

			if (slope01 < slope12) {
				lowerRows = y2 - y0;
				x2 = y0 - y1;
				y1 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y1, 0, edgeA >> 16, edgeB >> 16);
					edgeA += slope01;
					edgeB += slope12;
					y1 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y1, 0, edgeC >> 16, edgeB >> 16);
					edgeC += slope20;
					edgeB += slope12;
					y1 += this.width;
				}

				return;
			}

			lowerRows = y2 - y0;
			x2 = y0 - y1;
			y1 *= this.width;

			while (--x2 >= 0) {
				fillSpan(this.pixels, y1, 0, edgeB >> 16, edgeA >> 16);
				edgeA += slope01;
				edgeB += slope12;
				y1 += this.width;
			}

			while (--lowerRows >= 0) {
				fillSpan(this.pixels, y1, 0, edgeB >> 16, edgeC >> 16);
				edgeC += slope20;
				edgeB += slope12;
				y1 += this.width;
			}

		} else if (y0 < y1) {
			int edgeC;
			int edgeA;
			int edgeB;
			int lowerRows;
			edgeA = edgeB = x2 << 16;
			if (y2 < 0) {
				edgeA -= slope12 * y2;
				edgeB -= slope20 * y2;
				y2 = 0;
			}

			edgeC = x0 << 16;
			if (y0 < 0) {
				edgeC -= slope01 * y0;
				y0 = 0;
			}

			if (slope12 < slope20) {
				lowerRows = y1 - y0;
				x2 = y0 - y2;
				y2 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y2, 0, edgeA >> 16, edgeB >> 16);
					edgeA += slope12;
					edgeB += slope20;
					y2 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y2, 0, edgeA >> 16, edgeC >> 16);
					edgeA += slope12;
					edgeC += slope01;
					y2 += this.width;
				}

				return;
			}

			lowerRows = y1 - y0;
			x2 = y0 - y2;
			y2 *= this.width;

			while (--x2 >= 0) {
				fillSpan(this.pixels, y2, 0, edgeB >> 16, edgeA >> 16);
				edgeA += slope12;
				edgeB += slope20;
				y2 += this.width;
			}

			while (--lowerRows >= 0) {
				fillSpan(this.pixels, y2, 0, edgeC >> 16, edgeA >> 16);
				edgeA += slope12;
				edgeC += slope01;
				y2 += this.width;
			}

		} else {
			int edgeC;
			int edgeA;
			int edgeB;
			int lowerRows;
			edgeA = edgeB = x2 << 16;
			if (y2 < 0) {
				edgeA -= slope12 * y2;
				edgeB -= slope20 * y2;
				y2 = 0;
			}

			edgeC = x1 << 16;
			if (y1 < 0) {
				edgeC -= slope01 * y1;
				y1 = 0;
			}

			if (slope12 < slope20) {
				lowerRows = y0 - y1;
				x2 = y1 - y2;
				y2 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y2, 0, edgeA >> 16, edgeB >> 16);
					edgeA += slope12;
					edgeB += slope20;
					y2 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y2, 0, edgeC >> 16, edgeB >> 16);
					edgeC += slope01;
					edgeB += slope20;
					y2 += this.width;
				}

				return;
			}

			lowerRows = y0 - y1;
			x2 = y1 - y2;
			y2 *= this.width;

			while (--x2 >= 0) {
				fillSpan(this.pixels, y2, 0, edgeB >> 16, edgeA >> 16);
				edgeA += slope12;
				edgeB += slope20;
				y2 += this.width;
			}

			while (--lowerRows >= 0) {
				fillSpan(this.pixels, y2, 0, edgeB >> 16, edgeC >> 16);
				edgeC += slope01;
				edgeB += slope20;
				y2 += this.width;
			}

		}
	}

	/**
	 * Same byte-count check as hasCapacityFor; a 0-column or 0-row request always passes.
	 */
	boolean hasRoomFor(int columns, int rows) {
		return this.pixels.length >= columns * rows;
	}

	/**
	 * Same check as hasCapacityFor: 8 by 8 needs 64 bytes.
	 */
	boolean canFitRegion(int columns, int rows) {
		return this.pixels.length >= columns * rows;
	}

	/**
	 * Same check as hasCapacityFor, comparing columns * rows with the array length.
	 */
	boolean hasSpaceFor(int columns, int rows) {
		return this.pixels.length >= columns * rows;
	}

	void clearBuffer() {
		// Same two-loop zeroing as clear. For length 5 the limit is -3, so only the tail loop runs
		// and it clears 0..4.
		int index = -1;
		int limit = this.pixels.length - 8;
		while (index < limit) {
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
			this.pixels[++index] = 0;
		}
		while (index < this.pixels.length - 1) {
			this.pixels[++index] = 0;
		}
	}

	/**
	 * Same check as hasCapacityFor: a 16 by 4 request needs 64 bytes.
	 */
	boolean fitsWithin(int columns, int rows) {
		return this.pixels.length >= columns * rows;
	}

	/**
	 * Same code as fillTriangle. Example of clipping: y0 = -2 with slope20 = +65536 starts edgeA 2
	 * pixels right of x0 at row 0, and the skipped rows are never filled.
	 */
	void fillTriangleScan(int y0, int y1, int y2, int x0, int x1, int x2) {
		int slope01 = 0;
		if (y1 != y0) slope01 = (x1 - x0 << 16) / (y1 - y0);
		int slope12 = 0;
		if (y2 != y1) slope12 = (x2 - x1 << 16) / (y2 - y1);
		int slope20 = 0;
		if (y2 != y0) slope20 = (x0 - x2 << 16) / (y0 - y2);

		if (y0 <= y1 && y0 <= y2) {
			int edgeC;
			int edgeA;
			int edgeB;
			int lowerRows;
			if (y1 < y2) {
				edgeA = edgeB = x0 << 16;
				// Any vertex row below 0 is raised to 0 only after its edges have been moved
				// forward, so the edges stay on the original lines.
				if (y0 < 0) {
					edgeA -= slope20 * y0;
					edgeB -= slope01 * y0;
					y0 = 0;
				}

				edgeC = x1 << 16;
				if (y1 < 0) {
					edgeC -= slope12 * y1;
					y1 = 0;
				}

				if (y0 != y1 && slope20 < slope01 || y0 == y1 && slope20 > slope12) {
					lowerRows = y2 - y1;
					x2 = y1 - y0;
					y0 *= this.width;

					while (--x2 >= 0) {
						fillSpan(this.pixels, y0, 0, edgeA >> 16, edgeB >> 16);
						edgeA += slope20;
						edgeB += slope01;
						y0 += this.width;
					}

					while (--lowerRows >= 0) {
						fillSpan(this.pixels, y0, 0, edgeA >> 16, edgeC >> 16);
						edgeA += slope20;
						edgeC += slope12;
						y0 += this.width;
					}

					return;
				}

				lowerRows = y2 - y1;
				x2 = y1 - y0;
				y0 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y0, 0, edgeB >> 16, edgeA >> 16);
					edgeA += slope20;
					edgeB += slope01;
					y0 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y0, 0, edgeC >> 16, edgeA >> 16);
					edgeA += slope20;
					edgeC += slope12;
					y0 += this.width;
				}

				return;
			}

			edgeA = edgeB = x0 << 16;
			if (y0 < 0) {
				edgeA -= slope20 * y0;
				edgeB -= slope01 * y0;
				y0 = 0;
			}

			edgeC = x2 << 16;
			if (y2 < 0) {
				edgeC -= slope12 * y2;
				y2 = 0;
			}

			if (y0 != y2 && slope20 < slope01 || y0 == y2 && slope12 > slope01) {
				lowerRows = y1 - y2;
				x2 = y2 - y0;
				y0 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y0, 0, edgeA >> 16, edgeB >> 16);
					edgeA += slope20;
					edgeB += slope01;
					y0 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y0, 0, edgeC >> 16, edgeB >> 16);
					edgeC += slope12;
					edgeB += slope01;
					y0 += this.width;
				}

				return;
			}

			lowerRows = y1 - y2;
			x2 = y2 - y0;
			y0 *= this.width;

			while (--x2 >= 0) {
				fillSpan(this.pixels, y0, 0, edgeB >> 16, edgeA >> 16);
				edgeA += slope20;
				edgeB += slope01;
				y0 += this.width;
			}

			while (--lowerRows >= 0) {
				fillSpan(this.pixels, y0, 0, edgeB >> 16, edgeC >> 16);
				edgeC += slope12;
				edgeB += slope01;
				y0 += this.width;
			}

		} else if (y1 <= y2) {
			int edgeC;
			int edgeA;
			int edgeB;
			int lowerRows;
			if (y2 < y0) {
				edgeA = edgeB = x1 << 16;
				if (y1 < 0) {
					edgeA -= slope01 * y1;
					edgeB -= slope12 * y1;
					y1 = 0;
				}

				edgeC = x2 << 16;
				if (y2 < 0) {
					edgeC -= slope20 * y2;
					y2 = 0;
				}

				if (y1 != y2 && slope01 < slope12 || y1 == y2 && slope01 > slope20) {
					lowerRows = y0 - y2;
					x2 = y2 - y1;
					y1 *= this.width;

					while (--x2 >= 0) {
						fillSpan(this.pixels, y1, 0, edgeA >> 16, edgeB >> 16);
						edgeA += slope01;
						edgeB += slope12;
						y1 += this.width;
					}

					while (--lowerRows >= 0) {
						fillSpan(this.pixels, y1, 0, edgeA >> 16, edgeC >> 16);
						edgeA += slope01;
						edgeC += slope20;
						y1 += this.width;
					}

					return;
				}

				lowerRows = y0 - y2;
				x2 = y2 - y1;
				y1 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y1, 0, edgeB >> 16, edgeA >> 16);
					edgeA += slope01;
					edgeB += slope12;
					y1 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y1, 0, edgeC >> 16, edgeA >> 16);
					edgeA += slope01;
					edgeC += slope20;
					y1 += this.width;
				}

				return;
			}

			edgeA = edgeB = x1 << 16;
			if (y1 < 0) {
				edgeA -= slope01 * y1;
				edgeB -= slope12 * y1;
				y1 = 0;
			}

			edgeC = x0 << 16;
			if (y0 < 0) {
				edgeC -= slope20 * y0;
				y0 = 0;
			}

			if (slope01 < slope12) {
				lowerRows = y2 - y0;
				x2 = y0 - y1;
				y1 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y1, 0, edgeA >> 16, edgeB >> 16);
					edgeA += slope01;
					edgeB += slope12;
					y1 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y1, 0, edgeC >> 16, edgeB >> 16);
					edgeC += slope20;
					edgeB += slope12;
					y1 += this.width;
				}

				return;
			}

			lowerRows = y2 - y0;
			x2 = y0 - y1;
			y1 *= this.width;

			while (--x2 >= 0) {
				fillSpan(this.pixels, y1, 0, edgeB >> 16, edgeA >> 16);
				edgeA += slope01;
				edgeB += slope12;
				y1 += this.width;
			}

			while (--lowerRows >= 0) {
				fillSpan(this.pixels, y1, 0, edgeB >> 16, edgeC >> 16);
				edgeC += slope20;
				edgeB += slope12;
				y1 += this.width;
			}

		} else if (y0 < y1) {
			int edgeC;
			int edgeA;
			int edgeB;
			int lowerRows;
			edgeA = edgeB = x2 << 16;
			if (y2 < 0) {
				edgeA -= slope12 * y2;
				edgeB -= slope20 * y2;
				y2 = 0;
			}

			edgeC = x0 << 16;
			if (y0 < 0) {
				edgeC -= slope01 * y0;
				y0 = 0;
			}

			if (slope12 < slope20) {
				lowerRows = y1 - y0;
				x2 = y0 - y2;
				y2 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y2, 0, edgeA >> 16, edgeB >> 16);
					edgeA += slope12;
					edgeB += slope20;
					y2 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y2, 0, edgeA >> 16, edgeC >> 16);
					edgeA += slope12;
					edgeC += slope01;
					y2 += this.width;
				}

				return;
			}

			lowerRows = y1 - y0;
			x2 = y0 - y2;
			y2 *= this.width;

			while (--x2 >= 0) {
				fillSpan(this.pixels, y2, 0, edgeB >> 16, edgeA >> 16);
				edgeA += slope12;
				edgeB += slope20;
				y2 += this.width;
			}

			while (--lowerRows >= 0) {
				fillSpan(this.pixels, y2, 0, edgeC >> 16, edgeA >> 16);
				edgeA += slope12;
				edgeC += slope01;
				y2 += this.width;
			}

		} else {
			int edgeC;
			int edgeA;
			int edgeB;
			int lowerRows;
			edgeA = edgeB = x2 << 16;
			if (y2 < 0) {
				edgeA -= slope12 * y2;
				edgeB -= slope20 * y2;
				y2 = 0;
			}

			edgeC = x1 << 16;
			if (y1 < 0) {
				edgeC -= slope01 * y1;
				y1 = 0;
			}

			if (slope12 < slope20) {
				lowerRows = y0 - y1;
				x2 = y1 - y2;
				y2 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y2, 0, edgeA >> 16, edgeB >> 16);
					edgeA += slope12;
					edgeB += slope20;
					y2 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y2, 0, edgeC >> 16, edgeB >> 16);
					edgeC += slope01;
					edgeB += slope20;
					y2 += this.width;
				}

				return;
			}

			lowerRows = y0 - y1;
			x2 = y1 - y2;
			y2 *= this.width;

			while (--x2 >= 0) {
				fillSpan(this.pixels, y2, 0, edgeB >> 16, edgeA >> 16);
				edgeA += slope12;
				edgeB += slope20;
				y2 += this.width;
			}

			while (--lowerRows >= 0) {
				fillSpan(this.pixels, y2, 0, edgeB >> 16, edgeC >> 16);
				edgeC += slope01;
				edgeB += slope20;
				y2 += this.width;
			}

		}
	}

	/**
	 * Same check as hasCapacityFor, with a true result when the array holds at least columns *
	 * rows bytes.
	 */
	boolean isWithinArea(int columns, int rows) {
		return this.pixels.length >= columns * rows;
	}

	/**
	 * Same code as fillTriangle. Example of a flat bottom: y = (0, 3, 3) takes the second
	 * v0-on-top path, with v2 as the middle vertex and y1 - y2 = 0 lower rows, so only rows 0..2
	 * are filled.
	 */
	void fillTriangleEdges(int y0, int y1, int y2, int x0, int x1, int x2) {
		int slope01 = 0;
		if (y1 != y0) slope01 = (x1 - x0 << 16) / (y1 - y0);
		int slope12 = 0;
		if (y2 != y1) slope12 = (x2 - x1 << 16) / (y2 - y1);
		int slope20 = 0;
		if (y2 != y0) slope20 = (x0 - x2 << 16) / (y0 - y2);

		if (y0 <= y1 && y0 <= y2) {
			int edgeC;
			int edgeA;
			int edgeB;
			int lowerRows;
			if (y1 < y2) {
				edgeA = edgeB = x0 << 16;
				if (y0 < 0) {
					edgeA -= slope20 * y0;
					edgeB -= slope01 * y0;
					y0 = 0;
				}

				edgeC = x1 << 16;
				if (y1 < 0) {
					edgeC -= slope12 * y1;
					y1 = 0;
				}

				// With y = (0, 0, 3), the flat top sends control here when slope20 > slope12; for
				// x = (2, 6, 4), slope20 = +2/3 and slope12 = -2/3 pixels per row, so edgeA starts
				// at x0 on the left.
				if (y0 != y1 && slope20 < slope01 || y0 == y1 && slope20 > slope12) {
					lowerRows = y2 - y1;
					x2 = y1 - y0;
					y0 *= this.width;

					while (--x2 >= 0) {
						fillSpan(this.pixels, y0, 0, edgeA >> 16, edgeB >> 16);
						edgeA += slope20;
						edgeB += slope01;
						y0 += this.width;
					}

					while (--lowerRows >= 0) {
						fillSpan(this.pixels, y0, 0, edgeA >> 16, edgeC >> 16);
						edgeA += slope20;
						edgeC += slope12;
						y0 += this.width;
					}

					return;
				}

				lowerRows = y2 - y1;
				x2 = y1 - y0;
				y0 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y0, 0, edgeB >> 16, edgeA >> 16);
					edgeA += slope20;
					edgeB += slope01;
					y0 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y0, 0, edgeC >> 16, edgeA >> 16);
					edgeA += slope20;
					edgeC += slope12;
					y0 += this.width;
				}

				return;
			}

			edgeA = edgeB = x0 << 16;
			if (y0 < 0) {
				edgeA -= slope20 * y0;
				edgeB -= slope01 * y0;
				y0 = 0;
			}

			edgeC = x2 << 16;
			if (y2 < 0) {
				edgeC -= slope12 * y2;
				y2 = 0;
			}

			if (y0 != y2 && slope20 < slope01 || y0 == y2 && slope12 > slope01) {
				lowerRows = y1 - y2;
				x2 = y2 - y0;
				y0 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y0, 0, edgeA >> 16, edgeB >> 16);
					edgeA += slope20;
					edgeB += slope01;
					y0 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y0, 0, edgeC >> 16, edgeB >> 16);
					edgeC += slope12;
					edgeB += slope01;
					y0 += this.width;
				}

				return;
			}

			lowerRows = y1 - y2;
			x2 = y2 - y0;
			y0 *= this.width;

			while (--x2 >= 0) {
				fillSpan(this.pixels, y0, 0, edgeB >> 16, edgeA >> 16);
				edgeA += slope20;
				edgeB += slope01;
				y0 += this.width;
			}

			while (--lowerRows >= 0) {
				fillSpan(this.pixels, y0, 0, edgeB >> 16, edgeC >> 16);
				edgeC += slope12;
				edgeB += slope01;
				y0 += this.width;
			}

		} else if (y1 <= y2) {
			int edgeC;
			int edgeA;
			int edgeB;
			int lowerRows;
			if (y2 < y0) {
				edgeA = edgeB = x1 << 16;
				if (y1 < 0) {
					edgeA -= slope01 * y1;
					edgeB -= slope12 * y1;
					y1 = 0;
				}

				edgeC = x2 << 16;
				if (y2 < 0) {
					edgeC -= slope20 * y2;
					y2 = 0;
				}

				if (y1 != y2 && slope01 < slope12 || y1 == y2 && slope01 > slope20) {
					lowerRows = y0 - y2;
					x2 = y2 - y1;
					y1 *= this.width;

					while (--x2 >= 0) {
						fillSpan(this.pixels, y1, 0, edgeA >> 16, edgeB >> 16);
						edgeA += slope01;
						edgeB += slope12;
						y1 += this.width;
					}

					while (--lowerRows >= 0) {
						fillSpan(this.pixels, y1, 0, edgeA >> 16, edgeC >> 16);
						edgeA += slope01;
						edgeC += slope20;
						y1 += this.width;
					}

					return;
				}

				lowerRows = y0 - y2;
				x2 = y2 - y1;
				y1 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y1, 0, edgeB >> 16, edgeA >> 16);
					edgeA += slope01;
					edgeB += slope12;
					y1 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y1, 0, edgeC >> 16, edgeA >> 16);
					edgeA += slope01;
					edgeC += slope20;
					y1 += this.width;
				}

				return;
			}

			edgeA = edgeB = x1 << 16;
			if (y1 < 0) {
				edgeA -= slope01 * y1;
				edgeB -= slope12 * y1;
				y1 = 0;
			}

			edgeC = x0 << 16;
			if (y0 < 0) {
				edgeC -= slope20 * y0;
				y0 = 0;
			}

			if (slope01 < slope12) {
				lowerRows = y2 - y0;
				x2 = y0 - y1;
				y1 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y1, 0, edgeA >> 16, edgeB >> 16);
					edgeA += slope01;
					edgeB += slope12;
					y1 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y1, 0, edgeC >> 16, edgeB >> 16);
					edgeC += slope20;
					edgeB += slope12;
					y1 += this.width;
				}

				return;
			}

			lowerRows = y2 - y0;
			x2 = y0 - y1;
			y1 *= this.width;

			while (--x2 >= 0) {
				fillSpan(this.pixels, y1, 0, edgeB >> 16, edgeA >> 16);
				edgeA += slope01;
				edgeB += slope12;
				y1 += this.width;
			}

			while (--lowerRows >= 0) {
				fillSpan(this.pixels, y1, 0, edgeB >> 16, edgeC >> 16);
				edgeC += slope20;
				edgeB += slope12;
				y1 += this.width;
			}

		} else if (y0 < y1) {
			int edgeC;
			int edgeA;
			int edgeB;
			int lowerRows;
			edgeA = edgeB = x2 << 16;
			if (y2 < 0) {
				edgeA -= slope12 * y2;
				edgeB -= slope20 * y2;
				y2 = 0;
			}

			edgeC = x0 << 16;
			if (y0 < 0) {
				edgeC -= slope01 * y0;
				y0 = 0;
			}

			if (slope12 < slope20) {
				lowerRows = y1 - y0;
				x2 = y0 - y2;
				y2 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y2, 0, edgeA >> 16, edgeB >> 16);
					edgeA += slope12;
					edgeB += slope20;
					y2 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y2, 0, edgeA >> 16, edgeC >> 16);
					edgeA += slope12;
					edgeC += slope01;
					y2 += this.width;
				}

				return;
			}

			lowerRows = y1 - y0;
			x2 = y0 - y2;
			y2 *= this.width;

			while (--x2 >= 0) {
				fillSpan(this.pixels, y2, 0, edgeB >> 16, edgeA >> 16);
				edgeA += slope12;
				edgeB += slope20;
				y2 += this.width;
			}

			while (--lowerRows >= 0) {
				fillSpan(this.pixels, y2, 0, edgeC >> 16, edgeA >> 16);
				edgeA += slope12;
				edgeC += slope01;
				y2 += this.width;
			}

		} else {
			int edgeC;
			int edgeA;
			int edgeB;
			int lowerRows;
			edgeA = edgeB = x2 << 16;
			if (y2 < 0) {
				edgeA -= slope12 * y2;
				edgeB -= slope20 * y2;
				y2 = 0;
			}

			edgeC = x1 << 16;
			if (y1 < 0) {
				edgeC -= slope01 * y1;
				y1 = 0;
			}

			if (slope12 < slope20) {
				lowerRows = y0 - y1;
				x2 = y1 - y2;
				y2 *= this.width;

				while (--x2 >= 0) {
					fillSpan(this.pixels, y2, 0, edgeA >> 16, edgeB >> 16);
					edgeA += slope12;
					edgeB += slope20;
					y2 += this.width;
				}

				while (--lowerRows >= 0) {
					fillSpan(this.pixels, y2, 0, edgeC >> 16, edgeB >> 16);
					edgeC += slope01;
					edgeB += slope20;
					y2 += this.width;
				}

				return;
			}

			lowerRows = y0 - y1;
			x2 = y1 - y2;
			y2 *= this.width;

			while (--x2 >= 0) {
				fillSpan(this.pixels, y2, 0, edgeB >> 16, edgeA >> 16);
				edgeA += slope12;
				edgeB += slope20;
				y2 += this.width;
			}

			while (--lowerRows >= 0) {
				fillSpan(this.pixels, y2, 0, edgeB >> 16, edgeC >> 16);
				edgeC += slope01;
				edgeB += slope20;
				y2 += this.width;
			}

		}
	}

	/**
	 * Same run fill as fillSpan, with the third argument unread. Example: start 0, end 4 is one
	 * group of four and no tail.
	 */
	static final void fillRun(byte[] buffer, int offset, int ignored, int start, int end) {
		if (start >= end) return;
		int index = offset + start;
		int count = (end - start) >> 2;
		while (--count >= 0) {
			buffer[index++] = 1;
			buffer[index++] = 1;
			buffer[index++] = 1;
			buffer[index++] = 1;
		}
		count = (end - start) & 3;
		while (--count >= 0) {
			buffer[index++] = 1;
		}
	}

	/**
	 * Same run fill as fillSpan. Example: start 2, end 5 has no group of four, so the tail loop
	 * writes offset+2..offset+4.
	 */
	static final void fillRange(byte[] buffer, int offset, int ignored, int start, int end) {
		if (start >= end) return;
		int index = offset + start;
		int count = (end - start) >> 2;
		while (--count >= 0) {
			buffer[index++] = 1;
			buffer[index++] = 1;
			buffer[index++] = 1;
			buffer[index++] = 1;
		}
		count = (end - start) & 3;
		while (--count >= 0) {
			buffer[index++] = 1;
		}
	}

	/**
	 * Same run fill as fillSpan. start == end returns at once, and start greater than end also
	 * writes nothing.
	 */
	static final void fillSegment(byte[] buffer, int offset, int ignored, int start, int end) {
		if (start >= end) return;
		int index = offset + start;
		int count = (end - start) >> 2;
		while (--count >= 0) {
			buffer[index++] = 1;
			buffer[index++] = 1;
			buffer[index++] = 1;
			buffer[index++] = 1;
		}
		count = (end - start) & 3;
		while (--count >= 0) {
			buffer[index++] = 1;
		}
	}
}
