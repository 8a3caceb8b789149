/**
 * Checks a screen-space triangle against an int depth buffer, or writes it into that buffer, row
 * by row, using fixed-point edge stepping. isTriangleVisible and isTriangleVisibleShaded run the
 * same steps. They bound-check the vertices and may pre-check them, widen the triangle by one row,
 * and derive plane depth gradients from a cross product. They then run two row loops per triangle
 * half, passing each row's widened column range to stepDepthSpan. The mode field, which the
 * constructor does not set, picks what each span does: MODE_WRITE lowers stored depths and never
 * fails. Any other value compares the biased interpolated depth with the stored one and fails at
 * the first smaller sample, which ends the whole walk with false. depthBuffer supplies the array,
 * row stride and height shared by all methods, and pixelsWritten grows during write-mode spans.
 */
public class TriangleRasteriser
{

	/**
	 * Takes the three vertices A, B and C as three y values, then three x values, then three z
	 * values. Returns false for x or y outside ±COORD_LIMIT, for zero area, or, when mode is not
	 * MODE_WRITE, at the first span sample that fails its test; MODE_TEST also adds a per-vertex
	 * pre-check. Otherwise it returns true, including when the top row lies at or below
	 * depthBuffer.height. In MODE_WRITE the spans never fail, so the result depends only on range
	 * and area. Rows are kept within 0..height-1 and columns within 0..stride-1.
	 */
	final boolean isTriangleVisible(int y0, int y1, int y2,
									int x0 , int x1 , int x2,
									int z0 , int z1 , int z2)
	{
		// Only x and y are bounded; z is never checked. With |x| at most 2012, and |y| at most
		// 2013 after widening, x << FRACTION_BITS stays near 8.2 million and each area product
		// stays near 16.2 million, far inside int range.
		if (y0 > COORD_LIMIT || y1 > COORD_LIMIT || y2 > COORD_LIMIT || x0 > COORD_LIMIT || x1 > COORD_LIMIT || x2 > COORD_LIMIT) {
			return false;
		} else if (y0 < COORD_MIN || y1 < COORD_MIN || y2 < COORD_MIN || x0 < COORD_MIN || x1 < COORD_MIN || x2 < COORD_MIN) {
			return false;
		}
		
		// in test mode a vertex lying behind the stored depth rejects the triangle early
		if (TriangleRasteriser.this.mode == TriangleRasteriser.MODE_TEST) {
			// Uses the row-major index x + y * stride at the unwidened vertex. An index outside
			// the depths array skips this vertex's check rather than failing it.
			final int pixelA = x0 + y0 * TriangleRasteriser.this.depthBuffer.stride;
			// The literal shift 8 equals FIXED_SHIFT, so the vertex is compared on the span scale
			// with the same DEPTH_BIAS. For example, z0 = 200 gives 51200 - 38912 = 12288, which
			// rejects the triangle if the stored value is above 12288.
			if ((pixelA >= 0) && (pixelA < TriangleRasteriser.this.depthBuffer.depths.length) && ((z0 << 8) - TriangleRasteriser.DEPTH_BIAS < TriangleRasteriser.this.depthBuffer.depths[pixelA])) {
				return false;
			}

			final int pixelB = x1 + y1 * TriangleRasteriser.this.depthBuffer.stride;
			if ((pixelB >= 0) && (pixelB < TriangleRasteriser.this.depthBuffer.depths.length) && ((z1 << 8) - TriangleRasteriser.DEPTH_BIAS < TriangleRasteriser.this.depthBuffer.depths[pixelB])) {
				return false;
			}

			final int pixelC = x2 + y2 * TriangleRasteriser.this.depthBuffer.stride;
			if ((pixelC >= 0) && (pixelC < TriangleRasteriser.this.depthBuffer.depths.length) && ((z2 << 8) - TriangleRasteriser.DEPTH_BIAS < TriangleRasteriser.this.depthBuffer.depths[pixelC])) {
				return false;
			}
		}

		// These deltas are taken before the row widening below. The area and the depth gradients
		// therefore describe the real vertices, while the edge steps later use the widened y
		// values.
		int dxAB = x1 - x0;
		int dyAB = y1 - y0;
		int dxAC = x2 - x0;
		int dyAC = y2 - y0;
		int dzAB = z1 - z0;
		int dzAC = z2 - z0;

		// widen the triangle by one row at the top and bottom
		if ((y0 < y1) && (y0 < y2)) {
			// A is strictly highest (smallest y), so it moves up a row and the larger of y1 and y2
			// moves down, y2 on a tie. For example, y = (5, 9, 7) becomes (4, 10, 7).
			y0--;
			if (y1 > y2)
				y1++;
			else
				y2++;
		} else if (y1 < y2) {
			// This branch is reached when A is not strictly smallest and y1 < y2, so B is a
			// smallest vertex, possibly tied with A. B moves up, and the larger of A and C moves
			// down, C on a tie.
			y1--;
			if (y0 > y2)
				y0++;
			else
				y2++;
		} else {
			// Otherwise C is a smallest vertex; ties with A or B land here too.
			y2--;
			if (y0 > y1)
				y0++;
			else
				y1++;
		}

		// Edge slopes are in columns per row as 20.12 fixed point and stay 0 for a horizontal
		// edge, so no division by zero happens. For example, x0 = 0 and x1 = 8 with widened y0 = 4
		// and y1 = 10 give (8 << 12) / 6 = 5461, about 1.333 columns per row.
		int stepAB = 0;
		if (y1 != y0)
			stepAB = ((x1 - x0) << FRACTION_BITS) / (y1 - y0);
		int stepBC = 0;
		if (y2 != y1)
			stepBC = ((x2 - x1) << FRACTION_BITS) / (y2 - y1);
		// Written as (x0 - x2) / (y0 - y2), this equals the slope from A down to C because both
		// operands flip sign together.
		int stepAC = 0;
		if (y2 != y0)
			stepAC = ((x0 - x2) << FRACTION_BITS) / (y0 - y2);

		// This is twice the signed area of the unwidened triangle, the cross product of AB and AC.
		// Zero means collinear vertices, which are rejected before the gradient divisions.
		final int area = dxAB * dyAC - dxAC * dyAB;
		
		if (area == 0)
			return false;

		// Plane gradients by Cramer's rule, scaled by FIXED_SHIFT; the area's sign cancels, so
		// winding does not matter. For example, A(0,0,0), B(4,0,8) and C(0,4,0) give area 16,
		// gradientZX = (32 << 8) / 16 = 512 (2 depth units per column) and gradientZY = 0.
		final int gradientZX = ((dzAB * dyAC - dzAC * dyAB) << FIXED_SHIFT) / area;
		final int gradientZY = ((dzAC * dxAB - dzAB * dxAC) << FIXED_SHIFT) / area;

		// Case where A is the top vertex, ties included. A widened top row at or past height
		// leaves nothing on the buffer and counts as passing. The other rows are clamped to height
		// so the loops stop at the last buffer row.
		if ((y0 <= y1) && (y0 <= y2)) {
			if (y0 >= TriangleRasteriser.this.depthBuffer.height)
				return true;
			if (y1 > TriangleRasteriser.this.depthBuffer.height)
				y1 = TriangleRasteriser.this.depthBuffer.height;
			if (y2 > TriangleRasteriser.this.depthBuffer.height)
				y2 = TriangleRasteriser.this.depthBuffer.height;
			// Row depth at column 0 from the plane through A, plus one extra gradientZX;
			// stepDepthSpan adds gradientZX * a. For example, z0 = 3, x0 = 10 and gradientZX = 512
			// give -3840 here and 1280 = 768 + 512 at column 10.
			int depth = (z0 << FIXED_SHIFT) - gradientZX * x0 + gradientZX;

			// B is the middle vertex. The first half lies between edges AC and AB and the second
			// between AC and BC, with ssx following the long edge AC throughout.
			if (y1 < y2) {
				int ssx;
				int sfx = ssx = x0 << FRACTION_BITS;

				// Rows above the buffer are skipped by advancing the edges and the row depth by
				// -y0 rows at once. For example, y0 = -3 with stepAC = 4096 moves ssx three
				// columns right.
				if (y0 < 0) {
					ssx -= stepAC * y0;
					sfx -= stepAB * y0;
					depth -= gradientZY * y0;
					y0 = 0;
				}

				// The second short edge starts at B's x. If B is also above row 0, it is advanced
				// along BC by the rows it lies above 0, matching where the rows resume.
				int sbx = x1 << FRACTION_BITS;

				if (y1 < 0) {
					sbx -= stepBC * y1;
					y1 = 0;
				}

				// The long edge AC is left when its slope is smaller than AB's. When the first
				// half is empty (y0 == y1), AC is left when its slope is larger than BC's.
				if (((y0 != y1) && (stepAC < stepAB)) || ((y0 == y1) && (stepAC > stepBC))) {
					// c2 counts rows from the top to B, and c3 counts rows from B to the clamped
					// bottom; a count of zero runs no rows.
					int c3 = y2 - y1;
					int c2 = y1 - y0;
					// rowOffset indexes column 0 of the current row and moves down one stride per
					// row.
					int rowOffset = y0 * TriangleRasteriser.this.depthBuffer.stride;

					while (--c2 >= 0) {
						// The span runs from one column left of the left edge to one column right
						// of the right edge; b is exclusive. For example, ssx = 10240 (2.5) and
						// sfx = 27648 (6.75) give a = 1 and b = 7, which covers columns 1 to 6. A
						// false from any row ends the walk.
						if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (ssx >> FRACTION_BITS) - 1, (sfx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
							return false;
						// Both edges, the row depth and rowOffset must all step by one row
						// together, or later rows drift off their edges.
						ssx += stepAC;
						sfx += stepAB;
						depth += gradientZY;
						rowOffset += TriangleRasteriser.this.depthBuffer.stride;
					}

					// In the second half BC, seeded at B, replaces AB, while ssx continues from
					// where the first half left it.
					while (--c3 >= 0) {
						if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (ssx >> FRACTION_BITS) - 1, (sbx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
							return false;
						ssx += stepAC;
						sbx += stepBC;
						depth += gradientZY;
						rowOffset += TriangleRasteriser.this.depthBuffer.stride;
					}
					return true;
				}

				// This is the layout where AC lies right of the other edges: the same rows, with
				// the span ends swapped so a stays the left end.
				int c3 = y2 - y1;
				int c2 = y1 - y0;
				int rowOffset = y0 * TriangleRasteriser.this.depthBuffer.stride;

				while (--c2 >= 0) {
					if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sfx >> FRACTION_BITS) - 1, (ssx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
						return false;
					ssx += stepAC;
					sfx += stepAB;
					depth += gradientZY;
					rowOffset += TriangleRasteriser.this.depthBuffer.stride;
				}

				while (--c3 >= 0) {
					if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sbx >> FRACTION_BITS) - 1, (ssx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
						return false;
					ssx += stepAC;
					sbx += stepBC;
					depth += gradientZY;
					rowOffset += TriangleRasteriser.this.depthBuffer.stride;
				}
				return true;
			}

			// C is the middle vertex, or ties B. The long edge is now AB in sfx, and ssx follows
			// AC only through the first half.
			int ssx;
			int sfx = ssx = x0 << FRACTION_BITS;

			if (y0 < 0) {
				ssx -= stepAC * y0;
				sfx -= stepAB * y0;
				depth -= gradientZY * y0;
				y0 = 0;
			}

			// The second-half edge BC starts at C's x and is advanced along BC if C lies above row
			// 0.
			int sbx = x2 << FRACTION_BITS;

			if (y2 < 0) {
				sbx -= stepBC * y2;
				y2 = 0;
			}

			// Same left/right rule with AB as the long edge. For a flat top, BC's slope is
			// compared with AB's instead.
			if (((y0 != y2) && (stepAC < stepAB)) || ((y0 == y2) && (stepBC > stepAB))) {
				int c3 = y1 - y2;
				int c2 = y2 - y0;
				int rowOffset = y0 * TriangleRasteriser.this.depthBuffer.stride;

				while (--c2 >= 0) {
					if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (ssx >> FRACTION_BITS) - 1, (sfx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
						return false;
					ssx += stepAC;
					sfx += stepAB;
					depth += gradientZY;
					rowOffset += TriangleRasteriser.this.depthBuffer.stride;
				}

				// The second half runs from C down to B, between BC on the left and the long edge
				// AB on the right.
				while (--c3 >= 0) {
					if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sbx >> FRACTION_BITS) - 1, (sfx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
						return false;
					sbx += stepBC;
					sfx += stepAB;
					depth += gradientZY;
					rowOffset += TriangleRasteriser.this.depthBuffer.stride;
				}
				return true;
			}

			// Here AB lies left in both halves, so sfx supplies every span's start.
			int c3 = y1 - y2;
			int c2 = y2 - y0;
			int rowOffset = y0 * TriangleRasteriser.this.depthBuffer.stride;

			while (--c2 >= 0) {
				if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sfx >> FRACTION_BITS) - 1, (ssx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
					return false;
				ssx += stepAC;
				sfx += stepAB;
				depth += gradientZY;
				rowOffset += TriangleRasteriser.this.depthBuffer.stride;
			}

			while (--c3 >= 0) {
				if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sfx >> FRACTION_BITS) - 1, (sbx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
					return false;
				sbx += stepBC;
				sfx += stepAB;
				depth += gradientZY;
				rowOffset += TriangleRasteriser.this.depthBuffer.stride;
			}
			return true;
		}
		// Case where B is the top vertex. The steps repeat the A-top case with roles rotated A to
		// B, B to C and C to A, so stepAB and stepBC are the edges leaving B.
		if (y1 <= y2) {
			if (y1 >= TriangleRasteriser.this.depthBuffer.height)
				return true;
			if (y2 > TriangleRasteriser.this.depthBuffer.height)
				y2 = TriangleRasteriser.this.depthBuffer.height;
			if (y0 > TriangleRasteriser.this.depthBuffer.height)
				y0 = TriangleRasteriser.this.depthBuffer.height;
			// Row depth at column 0, now anchored at B.
			int depth = (z1 << FIXED_SHIFT) - gradientZX * x1 + gradientZX;

			// C is the middle vertex: ssx follows the long edge BA, sfx follows BC until C, and
			// sbx then follows CA.
			if (y2 < y0) {
				int ssx;
				int sfx = ssx = x1 << FRACTION_BITS;

				if (y1 < 0) {
					ssx -= stepAB * y1;
					sfx -= stepBC * y1;
					depth -= gradientZY * y1;
					y1 = 0;
				}

				int sbx = x2 << FRACTION_BITS;

				if (y2 < 0) {
					sbx -= stepAC * y2;
					y2 = 0;
				}

				// BA is left when its slope is smaller than BC's. For a flat top at B and C, BA is
				// left when its slope is larger than CA's.
				if (((y1 != y2) && (stepAB < stepBC)) || ((y1 == y2) && (stepAB > stepAC))) {
					// k counts rows from C down to A, and c2 counts rows from B down to C.
					int k = y0 - y2;
					int c2 = y2 - y1;
					int rowOffset = y1 * TriangleRasteriser.this.depthBuffer.stride;

					while (--c2 >= 0) {
						if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (ssx >> FRACTION_BITS) - 1, (sfx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
							return false;
						ssx += stepAB;
						sfx += stepBC;
						depth += gradientZY;
						rowOffset += TriangleRasteriser.this.depthBuffer.stride;
					}

					while (--k >= 0) {
						if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (ssx >> FRACTION_BITS) - 1, (sbx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
							return false;
						ssx += stepAB;
						sbx += stepAC;
						depth += gradientZY;
						rowOffset += TriangleRasteriser.this.depthBuffer.stride;
					}
					return true;
				}

				// BA lies right here, so sfx and then sbx supply the left ends.
				int k = y0 - y2;
				int c2 = y2 - y1;
				int rowOffset = y1 * TriangleRasteriser.this.depthBuffer.stride;

				while (--c2 >= 0) {
					if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sfx >> FRACTION_BITS) - 1, (ssx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
						return false;
					ssx += stepAB;
					sfx += stepBC;
					depth += gradientZY;
					rowOffset += TriangleRasteriser.this.depthBuffer.stride;
				}

				while (--k >= 0) {
					if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sbx >> FRACTION_BITS) - 1, (ssx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
						return false;
					ssx += stepAB;
					sbx += stepAC;
					depth += gradientZY;
					rowOffset += TriangleRasteriser.this.depthBuffer.stride;
				}
				return true;
			}

			// A is the middle vertex, or ties C. BC is the long edge in sfx, BA the first-half
			// edge in ssx, and AC continues from A in sbx.
			int ssx;
			int sfx = ssx = x1 << FRACTION_BITS;

			if (y1 < 0) {
				ssx -= stepAB * y1;
				sfx -= stepBC * y1;
				depth -= gradientZY * y1;
				y1 = 0;
			}

			int sbx = x0 << FRACTION_BITS;

			if (y0 < 0) {
				sbx -= stepAC * y0;
				y0 = 0;
			}

			// Only the BA and BC slopes decide the layout here; the smaller one is the left edge.
			if (stepAB < stepBC) {
				// k counts rows from A down to the clamped C, and c2 counts rows from B down to A.
				int k = y2 - y0;
				int c2 = y0 - y1;
				int rowOffset = y1 * TriangleRasteriser.this.depthBuffer.stride;

				while (--c2 >= 0) {
					if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (ssx >> FRACTION_BITS) - 1, (sfx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
						return false;
					ssx += stepAB;
					sfx += stepBC;
					depth += gradientZY;
					rowOffset += TriangleRasteriser.this.depthBuffer.stride;
				}

				while (--k >= 0) {
					if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sbx >> FRACTION_BITS) - 1, (sfx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
						return false;
					sbx += stepAC;
					sfx += stepBC;
					depth += gradientZY;
					rowOffset += TriangleRasteriser.this.depthBuffer.stride;
				}
				return true;
			}

			// The long edge BC is left in both halves.
			int k = y2 - y0;
			int c2 = y0 - y1;
			int rowOffset = y1 * TriangleRasteriser.this.depthBuffer.stride;

			while (--c2 >= 0) {
				if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sfx >> FRACTION_BITS) - 1, (ssx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
					return false;
				ssx += stepAB;
				sfx += stepBC;
				depth += gradientZY;
				rowOffset += TriangleRasteriser.this.depthBuffer.stride;
			}

			while (--k >= 0) {
				if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sfx >> FRACTION_BITS) - 1, (sbx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
					return false;
				sbx += stepAC;
				sfx += stepBC;
				depth += gradientZY;
				rowOffset += TriangleRasteriser.this.depthBuffer.stride;
			}
			return true;
		}
		// Case where C is the top vertex; roles rotate again, so the edges leaving C are CB
		// (stepBC) and CA (stepAC).
		if (y2 >= TriangleRasteriser.this.depthBuffer.height)
			return true;
		if (y0 > TriangleRasteriser.this.depthBuffer.height)
			y0 = TriangleRasteriser.this.depthBuffer.height;
		if (y1 > TriangleRasteriser.this.depthBuffer.height)
			y1 = TriangleRasteriser.this.depthBuffer.height;
		// Row depth at column 0, anchored at C.
		int depth = (z2 << FIXED_SHIFT) - gradientZX * x2 + gradientZX;

		// A is the middle vertex: ssx follows the long edge CB, sfx follows CA until A, and sbx
		// then follows AB from A.
		if (y0 < y1) {
			int ssx;
			int sfx = ssx = x2 << FRACTION_BITS;

			if (y2 < 0) {
				ssx -= stepBC * y2;
				sfx -= stepAC * y2;
				depth -= gradientZY * y2;
				y2 = 0;
			}

			int sbx = x0 << FRACTION_BITS;

			if (y0 < 0) {
				sbx -= stepAB * y0;
				y0 = 0;
			}

			// A smaller CB slope puts the long edge on the left for both halves.
			if (stepBC < stepAC) {
				// interval counts rows from A down to B, and c1 counts rows from C down to A.
				int interval = y1 - y0;
				int c1 = y0 - y2;
				int rowOffset = y2 * TriangleRasteriser.this.depthBuffer.stride;

				while (--c1 >= 0) {
					if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (ssx >> FRACTION_BITS) - 1, (sfx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
						return false;
					ssx += stepBC;
					sfx += stepAC;
					depth += gradientZY;
					rowOffset += TriangleRasteriser.this.depthBuffer.stride;
				}

				while (--interval >= 0) {
					if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (ssx >> FRACTION_BITS) - 1, (sbx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
						return false;
					ssx += stepBC;
					sbx += stepAB;
					depth += gradientZY;
					rowOffset += TriangleRasteriser.this.depthBuffer.stride;
				}
				return true;
			}

			// CB lies right, so sfx and then sbx give the left ends.
			int interval = y1 - y0;
			int c1 = y0 - y2;
			int rowOffset = y2 * TriangleRasteriser.this.depthBuffer.stride;
			while (--c1 >= 0) {
				if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sfx >> FRACTION_BITS) - 1, (ssx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
					return false;
				ssx += stepBC;
				sfx += stepAC;
				depth += gradientZY;
				rowOffset += TriangleRasteriser.this.depthBuffer.stride;
			}

			while (--interval >= 0) {
				if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sbx >> FRACTION_BITS) - 1, (ssx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
					return false;
				ssx += stepBC;
				sbx += stepAB;
				depth += gradientZY;
				rowOffset += TriangleRasteriser.this.depthBuffer.stride;
			}
			return true;
		}

		// B is the middle vertex, or ties A: ssx follows the short edge CB, sfx the long edge CA,
		// and sbx continues from B along BA.
		int ssx;
		int sfx = ssx = x2 << FRACTION_BITS;

		if (y2 < 0) {
			ssx -= stepBC * y2;
			sfx -= stepAC * y2;
			depth -= gradientZY * y2;
			y2 = 0;
		}

		int sbx = x1 << FRACTION_BITS;

		if (y1 < 0) {
			sbx -= stepAB * y1;
			y1 = 0;
		}

		// CB is left of CA when its slope is smaller. In the second half, the BA edge in sbx takes
		// over that left end.
		if (stepBC < stepAC) {
			int interval = y0 - y1;
			int c1 = y1 - y2;
			int rowOffset = y2 * TriangleRasteriser.this.depthBuffer.stride;

			while (--c1 >= 0) {
				if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (ssx >> FRACTION_BITS) - 1, (sfx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
					return false;
				ssx += stepBC;
				sfx += stepAC;
				depth += gradientZY;
				rowOffset += TriangleRasteriser.this.depthBuffer.stride;
			}

			while (--interval >= 0) {
				if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sbx >> FRACTION_BITS) - 1, (sfx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
					return false;
				sbx += stepAB;
				sfx += stepAC;
				depth += gradientZY;
				rowOffset += TriangleRasteriser.this.depthBuffer.stride;
			}
			return true;
		}

		// CA lies left throughout this layout.
		int interval = y0 - y1;
		int c1 = y1 - y2;
		int rowOffset = y2 * TriangleRasteriser.this.depthBuffer.stride;
		while (--c1 >= 0) {
			if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sfx >> FRACTION_BITS) - 1, (ssx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
				return false;
			ssx += stepBC;
			sfx += stepAC;
			depth += gradientZY;
			rowOffset += TriangleRasteriser.this.depthBuffer.stride;
		}

		while (--interval >= 0) {
			if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sfx >> FRACTION_BITS) - 1, (sbx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
				return false;
			sbx += stepAB;
			sfx += stepAC;
			depth += gradientZY;
			rowOffset += TriangleRasteriser.this.depthBuffer.stride;
		}
		// Every row passed its span test, or in MODE_WRITE every row was written.
		return true;
	}

	/**
	 * Same steps as stepDepthSpan: it clips [a, b) to 0..limit, then either lowers stored depths
	 * or returns false at the first failing column. depth is the row value at column 0, and
	 * gradient is its change per column.
	 */
	final boolean clipDepthSpan(int[] depths, int offset, int unused, int a, int b, int depth, int gradient, int limit)
	{
		// b is exclusive, so limit is the first column left out. A negative a starts at column 0,
		// and an empty or inverted range tests nothing and passes.
		if (b > limit) {
			b = limit;
		}

		if (a < 0) {
			a = 0;
		}

		if (a >= b) {
			return true;
		}

		// Starts one column before a because every sample pre-increments offset.
		offset = offset + (a - 1);

		// Gives (b - a) >> 2 groups of four columns, since shift binds looser than minus. For
		// example, a = 3 and b = 13 give 10 columns: 2 groups, plus (b - a) & 3 = 2 remaining
		// columns.
		int count = b - a >> 2;
		// Moves the depth to column a; dp is added after each column.
		depth = depth + gradient * a;
		int dp = gradient;

		// write mode keeps the nearest depth, otherwise fail if any pixel is occluded
		if (TriangleRasteriser.this.mode == TriangleRasteriser.MODE_WRITE) {
			TriangleRasteriser.this.pixelsWritten += count;
			while (--count >= 0) {
				offset++;
				// Keeps the smaller of the stored and interpolated values; an equal value leaves
				// the stored one.
				if (depth < depths[offset])
					depths[offset] = depth;
				depth += dp;
				offset++;
				if (depth < depths[offset])
					depths[offset] = depth;
				depth += dp;
				offset++;
				if (depth < depths[offset])
					depths[offset] = depth;
				depth += dp;
				offset++;
				if (depth < depths[offset])
					depths[offset] = depth;
				depth += dp;
			}
			// Covers the 0 to 3 columns the groups missed; & binds looser than minus.
			count = b - a & 3;
			while (--count >= 0) {
				offset++;
				if (depth < depths[offset])
					depths[offset] = depth;
				depth += dp;
			}
		} else {
			// Every mode other than MODE_WRITE, including the default 0, compares depth minus
			// DEPTH_BIAS and never writes. For example, depth 40000 tests as 1088 and fails
			// against a stored 2000.
			int ds = depth - TriangleRasteriser.DEPTH_BIAS;
			while (--count >= 0) {
				offset++;
				// The first failing column returns at once, and the caller then drops the whole
				// triangle.
				if (ds < depths[offset])
					return false;
				ds += dp;
				offset++;
				if (ds < depths[offset])
					return false;
				ds += dp;
				offset++;
				if (ds < depths[offset])
					return false;
				ds += dp;
				offset++;
				if (ds < depths[offset])
					return false;
				ds += dp;
			}
			count = b - a & 3;
			while (--count >= 0) {
				offset++;
				if (ds < depths[offset])
					return false;
				ds += dp;
			}
		}
		return true;
	}

	/**
	 * Behaves exactly like clipDepthSpan and stepDepthSpan: same clipping, the same unrolled write
	 * or test, and the same results.
	 */
	final boolean scanDepthSpan(int[] depths, int offset, int unused, int a, int b, int depth, int gradient, int limit)
	{
		if (b > limit) {
			b = limit;
		}

		if (a < 0) {
			a = 0;
		}

		if (a >= b) {
			return true;
		}

		// Same one-before start, as each access pre-increments.
		offset = offset + (a - 1);

		int count = b - a >> 2;
		// Column a's depth is the row's column-0 value plus a steps of gradient.
		depth = depth + gradient * a;
		int dp = gradient;

		// write mode keeps the nearest depth, otherwise fail if any pixel is occluded
		if (TriangleRasteriser.this.mode == TriangleRasteriser.MODE_WRITE) {
			TriangleRasteriser.this.pixelsWritten += count;
			while (--count >= 0) {
				offset++;
				if (depth < depths[offset])
					depths[offset] = depth;
				depth += dp;
				offset++;
				if (depth < depths[offset])
					depths[offset] = depth;
				depth += dp;
				offset++;
				if (depth < depths[offset])
					depths[offset] = depth;
				depth += dp;
				offset++;
				if (depth < depths[offset])
					depths[offset] = depth;
				depth += dp;
			}

			count = b - a & 3;
			while (--count >= 0) {
				offset++;
				if (depth < depths[offset])
					depths[offset] = depth;
				depth += dp;
			}
		} else {
			// The bias is applied once here, so each column costs one add and one compare.
			int ds = depth - TriangleRasteriser.DEPTH_BIAS;
			while (--count >= 0) {
				offset++;
				if (ds < depths[offset])
					return false;
				ds += dp;
				offset++;
				if (ds < depths[offset])
					return false;
				ds += dp;
				offset++;
				if (ds < depths[offset])
					return false;
				ds += dp;
				offset++;
				if (ds < depths[offset])
					return false;
				ds += dp;
			}
			count = b - a & 3;
			while (--count >= 0) {
				offset++;
				if (ds < depths[offset])
					return false;
				ds += dp;
			}
		}
		return true;
	}

	/**
	 * Per-row worker for both triangle walkers: depths is the whole buffer, offset indexes column
	 * 0 of the row, [a, b) are the columns, and limit is the row width. It returns false only in
	 * the non-write branch, at the first failing column.
	 */
	final boolean stepDepthSpan(int[] depths, int offset, int unused , int a, int b, int depth, int gradient, int limit)
	{
		// Clipping to 0..limit keeps every access inside the row when offset starts a row and
		// limit is the stride.
		if (b > limit) {
			b = limit;
		}

		if (a < 0) {
			a = 0;
		}

		// Nothing left after clipping, so the row passes untouched.
		if (a >= b) {
			return true;
		}

		// The loops pre-increment, so this lands the first access on column a.
		offset = offset + (a - 1);

		// Unrolled by four, with the remainder handled after; for example, 7 columns run 1 group
		// and 3 single steps.
		int count = b - a >> 2;
		// Depth at column a; for example, a = 5 with gradient 512 adds 2560.
		depth = depth + gradient * a;
		int dp = gradient;

		// write mode keeps the nearest depth, otherwise fail if any pixel is occluded
		if (mode == MODE_WRITE) {
			pixelsWritten += count;
			while (--count >= 0) {
				offset++;
				// The stored value only decreases, so repeated writes keep the minimum seen.
				if (depth < depths[offset])
					depths[offset] = depth;
				depth+=dp;
				offset++;
				if (depth < depths[offset])
					depths[offset] = depth;
				depth+=dp;
				offset++;
				if (depth < depths[offset])
					depths[offset] = depth;
				depth+=dp;
				offset++;
				if (depth < depths[offset])
					depths[offset] = depth;
				depth+=dp;
			}
			// Remaining 0 to 3 columns.
			count = b - a & 3;
			while (--count >= 0) {
				offset++;
				if (depth < depths[offset])
					depths[offset] = depth;
				depth += dp;
			}
		} else {
			// The biased depth moves by the same dp, so ds stays depth minus DEPTH_BIAS at every
			// column.
			int ds = depth - DEPTH_BIAS;
			while (--count >= 0) {
				offset++;
				// A sample failing the comparison ends the span with false; later columns are not
				// checked.
				if (ds < depths[offset])
					return false;
				ds+=dp;
				offset++;
				if (ds < depths[offset])
					return false;
				ds+=dp;
				offset++;
				if (ds < depths[offset])
					return false;
				ds+=dp;
				offset++;
				if (ds < depths[offset])
					return false;
				ds+=dp;
			}

			count = b - a & 3;
			while (--count >= 0) {
				offset++;
				if (ds < depths[offset])
					return false;
				ds += dp;
			}
		}
		return true;
	}

	/**
	 * Edge x positions carry 12 fraction bits, so >> FRACTION_BITS floors them to a column; for
	 * example, 10240 becomes 2.
	 */
	static final int FRACTION_BITS = 12;
	/**
	 * Depth and its gradients carry 8 fraction bits; z << FIXED_SHIFT puts a vertex depth on that
	 * scale.
	 */
	static final int FIXED_SHIFT = 8;
	/**
	 * Subtracted from every depth before the test-mode comparisons, on the same shifted scale.
	 */
	static final int DEPTH_BIAS = 38912;
	/**
	 * The only mode that changes the buffer.
	 */
	static final int MODE_WRITE = 1;
	/**
	 * Also enables the per-vertex pre-check in both walkers.
	 */
	static final int MODE_TEST = 2;

	/**
	 * Bound on |x| and |y| of every vertex; anything outside is rejected before the buffer is
	 * read.
	 */
	static final int COORD_LIMIT = 2012;
	static final int COORD_MIN = -COORD_LIMIT;

	/**
	 * Its depths are indexed x + y * stride, stride also clips spans as the row width, and height
	 * clips rows.
	 */
	DepthBuffer depthBuffer;

	/**
	 * Not set by the constructor, so it starts at 0. With 0, spans take the test branch while the
	 * MODE_TEST-only vertex pre-check is skipped.
	 */
	int mode;
	/**
	 * Increased only inside MODE_WRITE spans.
	 */
	int pixelsWritten=0;

	/**
	 * Keeps the buffer; mode keeps its default of 0.
	 */
	TriangleRasteriser(DepthBuffer depthBuffer)
	{

		this.depthBuffer = depthBuffer;
	}

	/**
	 * Runs the same steps on the same parameters as isTriangleVisible, with the same results and
	 * the same stepDepthSpan call for every row.
	 */
	final boolean isTriangleVisibleShaded(int y0, int y1, int y2,
			int x0 , int x1 , int x2,
			int z0 , int z1 , int z2)
	{
		// Same ±COORD_LIMIT bounds on x and y only, returning false before anything is read.
		if (y0 > COORD_LIMIT || y1 > COORD_LIMIT || y2 > COORD_LIMIT || x0 > COORD_LIMIT || x1 > COORD_LIMIT || x2 > COORD_LIMIT) {
			return false;
		} else if (y0 < COORD_MIN || y1 < COORD_MIN || y2 < COORD_MIN || x0 < COORD_MIN || x1 < COORD_MIN || x2 < COORD_MIN) {
			return false;
		}

		// in test mode a vertex lying behind the stored depth rejects the triangle early
		if (TriangleRasteriser.this.mode == TriangleRasteriser.MODE_TEST) {
			// Vertex pre-check at unwidened positions, run only when mode is exactly MODE_TEST;
			// indices outside the array are skipped.
			final int pixelA = x0 + y0 * TriangleRasteriser.this.depthBuffer.stride;
			if ((pixelA >= 0) && (pixelA < TriangleRasteriser.this.depthBuffer.depths.length) && ((z0 << 8) - TriangleRasteriser.DEPTH_BIAS < TriangleRasteriser.this.depthBuffer.depths[pixelA])) {
				return false;
			}

			final int pixelB = x1 + y1 * TriangleRasteriser.this.depthBuffer.stride;
			if ((pixelB >= 0) && (pixelB < TriangleRasteriser.this.depthBuffer.depths.length) && ((z1 << 8) - TriangleRasteriser.DEPTH_BIAS < TriangleRasteriser.this.depthBuffer.depths[pixelB])) {
				return false;
			}

			final int pixelC = x2 + y2 * TriangleRasteriser.this.depthBuffer.stride;
			if ((pixelC >= 0) && (pixelC < TriangleRasteriser.this.depthBuffer.depths.length) && ((z2 << 8) - TriangleRasteriser.DEPTH_BIAS < TriangleRasteriser.this.depthBuffer.depths[pixelC])) {
				return false;
			}
		}

		// Deltas are fixed before the widening, so the area and gradients use the real vertices.
		int dxAB = x1 - x0;
		int dyAB = y1 - y0;
		int dxAC = x2 - x0;
		int dyAC = y2 - y0;
		int dzAB = z1 - z0;
		int dzAC = z2 - z0;

		// widen the triangle by one row at the top and bottom
		if ((y0 < y1) && (y0 < y2)) {
			// Top vertex A moves up a row, and the lower of B and C moves down.
			y0--;
			if (y1 > y2)
				y1++;
			else
				y2++;
		} else if (y1 < y2) {
			y1--;
			if (y0 > y2)
				y0++;
			else
				y2++;
		} else {
			y2--;
			if (y0 > y1)
				y0++;
			else
				y1++;
		}

		// Steps use the widened rows; a horizontal edge keeps step 0 so nothing divides by zero.
		int stepAB = 0;
		if (y1 != y0)
			stepAB = ((x1 - x0) << FRACTION_BITS) / (y1 - y0);
		int stepBC = 0;
		if (y2 != y1)
			stepBC = ((x2 - x1) << FRACTION_BITS) / (y2 - y1);
		int stepAC = 0;
		if (y2 != y0)
			stepAC = ((x0 - x2) << FRACTION_BITS) / (y0 - y2);

		// A zero cross product means collinear vertices and returns false.
		final int area = dxAB * dyAC - dxAC * dyAB;

		if (area == 0)
			return false;

		// Depth change per column and per row; the area's sign cancels out.
		final int gradientZX = ((dzAB * dyAC - dzAC * dyAB) << FIXED_SHIFT) / area;
		final int gradientZY = ((dzAC * dxAB - dzAB * dxAC) << FIXED_SHIFT) / area;

		// From here the three top-vertex cases and their left/right layouts match
		// isTriangleVisible exactly.
		if ((y0 <= y1) && (y0 <= y2)) {
			if (y0 >= TriangleRasteriser.this.depthBuffer.height)
				return true;
			if (y1 > TriangleRasteriser.this.depthBuffer.height)
				y1 = TriangleRasteriser.this.depthBuffer.height;
			if (y2 > TriangleRasteriser.this.depthBuffer.height)
				y2 = TriangleRasteriser.this.depthBuffer.height;
			// Row depth at column 0 plus one column's gradient, anchored at A.
			int depth = (z0 << FIXED_SHIFT) - gradientZX * x0 + gradientZX;

			if (y1 < y2) {
				int ssx;
				int sfx = ssx = x0 << FRACTION_BITS;

				// Skips the rows above the buffer in one jump.
				if (y0 < 0) {
					ssx -= stepAC * y0;
					sfx -= stepAB * y0;
					depth -= gradientZY * y0;
					y0 = 0;
				}

				int sbx = x1 << FRACTION_BITS;

				if (y1 < 0) {
					sbx -= stepBC * y1;
					y1 = 0;
				}

				// Long edge AC is left when its slope is smaller than AB's, or for a flat top when
				// it is larger than BC's.
				if (((y0 != y1) && (stepAC < stepAB)) || ((y0 == y1) && (stepAC > stepBC))) {
					int c3 = y2 - y1;
					int c2 = y1 - y0;
					int rowOffset = y0 * TriangleRasteriser.this.depthBuffer.stride;

					// Each row call can end the whole walk with false.
					while (--c2 >= 0) {
						if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (ssx >> FRACTION_BITS) - 1, (sfx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
							return false;
						ssx += stepAC;
						sfx += stepAB;
						depth += gradientZY;
						rowOffset += TriangleRasteriser.this.depthBuffer.stride;
					}

					while (--c3 >= 0) {
						if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (ssx >> FRACTION_BITS) - 1, (sbx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
							return false;
						ssx += stepAC;
						sbx += stepBC;
						depth += gradientZY;
						rowOffset += TriangleRasteriser.this.depthBuffer.stride;
					}
					return true;
				}

				int c3 = y2 - y1;
				int c2 = y1 - y0;
				int rowOffset = y0 * TriangleRasteriser.this.depthBuffer.stride;

				while (--c2 >= 0) {
					if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sfx >> FRACTION_BITS) - 1, (ssx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
						return false;
					ssx += stepAC;
					sfx += stepAB;
					depth += gradientZY;
					rowOffset += TriangleRasteriser.this.depthBuffer.stride;
				}

				while (--c3 >= 0) {
					if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sbx >> FRACTION_BITS) - 1, (ssx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
						return false;
					ssx += stepAC;
					sbx += stepBC;
					depth += gradientZY;
					rowOffset += TriangleRasteriser.this.depthBuffer.stride;
				}
				return true;
			}

			// C is the middle vertex here, so AB becomes the long edge held in sfx.
			int ssx;
			int sfx = ssx = x0 << FRACTION_BITS;

			if (y0 < 0) {
				ssx -= stepAC * y0;
				sfx -= stepAB * y0;
				depth -= gradientZY * y0;
				y0 = 0;
			}

			int sbx = x2 << FRACTION_BITS;

			if (y2 < 0) {
				sbx -= stepBC * y2;
				y2 = 0;
			}

			// For a flat top, BC's slope is compared with AB's instead.
			if (((y0 != y2) && (stepAC < stepAB)) || ((y0 == y2) && (stepBC > stepAB))) {
				int c3 = y1 - y2;
				int c2 = y2 - y0;
				int rowOffset = y0 * TriangleRasteriser.this.depthBuffer.stride;

				while (--c2 >= 0) {
					if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (ssx >> FRACTION_BITS) - 1, (sfx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
						return false;
					ssx += stepAC;
					sfx += stepAB;
					depth += gradientZY;
					rowOffset += TriangleRasteriser.this.depthBuffer.stride;
				}

				while (--c3 >= 0) {
					if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sbx >> FRACTION_BITS) - 1, (sfx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
						return false;
					sbx += stepBC;
					sfx += stepAB;
					depth += gradientZY;
					rowOffset += TriangleRasteriser.this.depthBuffer.stride;
				}
				return true;
			}

			int c3 = y1 - y2;
			int c2 = y2 - y0;
			int rowOffset = y0 * TriangleRasteriser.this.depthBuffer.stride;

			while (--c2 >= 0) {
				if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sfx >> FRACTION_BITS) - 1, (ssx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
					return false;
				ssx += stepAC;
				sfx += stepAB;
				depth += gradientZY;
				rowOffset += TriangleRasteriser.this.depthBuffer.stride;
			}

			while (--c3 >= 0) {
				if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sfx >> FRACTION_BITS) - 1, (sbx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
					return false;
				sbx += stepBC;
				sfx += stepAB;
				depth += gradientZY;
				rowOffset += TriangleRasteriser.this.depthBuffer.stride;
			}
			return true;
		}
		// B on top: roles rotate A to B, B to C and C to A.
		if (y1 <= y2) {
			if (y1 >= TriangleRasteriser.this.depthBuffer.height)
				return true;
			if (y2 > TriangleRasteriser.this.depthBuffer.height)
				y2 = TriangleRasteriser.this.depthBuffer.height;
			if (y0 > TriangleRasteriser.this.depthBuffer.height)
				y0 = TriangleRasteriser.this.depthBuffer.height;
			int depth = (z1 << FIXED_SHIFT) - gradientZX * x1 + gradientZX;

			if (y2 < y0) {
				int ssx;
				int sfx = ssx = x1 << FRACTION_BITS;

				if (y1 < 0) {
					ssx -= stepAB * y1;
					sfx -= stepBC * y1;
					depth -= gradientZY * y1;
					y1 = 0;
				}

				int sbx = x2 << FRACTION_BITS;

				if (y2 < 0) {
					sbx -= stepAC * y2;
					y2 = 0;
				}

				// Long edge BA on the left, or for a flat top when its slope is larger than CA's.
				if (((y1 != y2) && (stepAB < stepBC)) || ((y1 == y2) && (stepAB > stepAC))) {
					int k = y0 - y2;
					int c2 = y2 - y1;
					int rowOffset = y1 * TriangleRasteriser.this.depthBuffer.stride;

					while (--c2 >= 0) {
						if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (ssx >> FRACTION_BITS) - 1, (sfx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
							return false;
						ssx += stepAB;
						sfx += stepBC;
						depth += gradientZY;
						rowOffset += TriangleRasteriser.this.depthBuffer.stride;
					}

					while (--k >= 0) {
						if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (ssx >> FRACTION_BITS) - 1, (sbx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
							return false;
						ssx += stepAB;
						sbx += stepAC;
						depth += gradientZY;
						rowOffset += TriangleRasteriser.this.depthBuffer.stride;
					}
					return true;
				}

				int k = y0 - y2;
				int c2 = y2 - y1;
				int rowOffset = y1 * TriangleRasteriser.this.depthBuffer.stride;

				while (--c2 >= 0) {
					if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sfx >> FRACTION_BITS) - 1, (ssx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
						return false;
					ssx += stepAB;
					sfx += stepBC;
					depth += gradientZY;
					rowOffset += TriangleRasteriser.this.depthBuffer.stride;
				}

				while (--k >= 0) {
					if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sbx >> FRACTION_BITS) - 1, (ssx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
						return false;
					ssx += stepAB;
					sbx += stepAC;
					depth += gradientZY;
					rowOffset += TriangleRasteriser.this.depthBuffer.stride;
				}
				return true;
			}

			// A is the middle vertex: BC is the long edge in sfx, with AC continuing from A in
			// sbx.
			int ssx;
			int sfx = ssx = x1 << FRACTION_BITS;

			if (y1 < 0) {
				ssx -= stepAB * y1;
				sfx -= stepBC * y1;
				depth -= gradientZY * y1;
				y1 = 0;
			}

			int sbx = x0 << FRACTION_BITS;

			if (y0 < 0) {
				sbx -= stepAC * y0;
				y0 = 0;
			}

			// Only BA and BC slopes are compared in this layout.
			if (stepAB < stepBC) {
				int k = y2 - y0;
				int c2 = y0 - y1;
				int rowOffset = y1 * TriangleRasteriser.this.depthBuffer.stride;

				while (--c2 >= 0) {
					if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (ssx >> FRACTION_BITS) - 1, (sfx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
						return false;
					ssx += stepAB;
					sfx += stepBC;
					depth += gradientZY;
					rowOffset += TriangleRasteriser.this.depthBuffer.stride;
				}

				while (--k >= 0) {
					if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sbx >> FRACTION_BITS) - 1, (sfx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
						return false;
					sbx += stepAC;
					sfx += stepBC;
					depth += gradientZY;
					rowOffset += TriangleRasteriser.this.depthBuffer.stride;
				}
				return true;
			}

			int k = y2 - y0;
			int c2 = y0 - y1;
			int rowOffset = y1 * TriangleRasteriser.this.depthBuffer.stride;

			while (--c2 >= 0) {
				if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sfx >> FRACTION_BITS) - 1, (ssx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
					return false;
				ssx += stepAB;
				sfx += stepBC;
				depth += gradientZY;
				rowOffset += TriangleRasteriser.this.depthBuffer.stride;
			}

			while (--k >= 0) {
				if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sfx >> FRACTION_BITS) - 1, (sbx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
					return false;
				sbx += stepAC;
				sfx += stepBC;
				depth += gradientZY;
				rowOffset += TriangleRasteriser.this.depthBuffer.stride;
			}
			return true;
		}
		// C on top; a top row at or below height passes with nothing touched.
		if (y2 >= TriangleRasteriser.this.depthBuffer.height)
			return true;
		if (y0 > TriangleRasteriser.this.depthBuffer.height)
			y0 = TriangleRasteriser.this.depthBuffer.height;
		if (y1 > TriangleRasteriser.this.depthBuffer.height)
			y1 = TriangleRasteriser.this.depthBuffer.height;
		int depth = (z2 << FIXED_SHIFT) - gradientZX * x2 + gradientZX;

		// A is the middle vertex: CB is the long edge in ssx.
		if (y0 < y1) {
			int ssx;
			int sfx = ssx = x2 << FRACTION_BITS;

			if (y2 < 0) {
				ssx -= stepBC * y2;
				sfx -= stepAC * y2;
				depth -= gradientZY * y2;
				y2 = 0;
			}

			int sbx = x0 << FRACTION_BITS;

			if (y0 < 0) {
				sbx -= stepAB * y0;
				y0 = 0;
			}

			// A smaller CB slope puts the long edge on the left.
			if (stepBC < stepAC) {
				int interval = y1 - y0;
				int c1 = y0 - y2;
				int rowOffset = y2 * TriangleRasteriser.this.depthBuffer.stride;

				while (--c1 >= 0) {
					if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (ssx >> FRACTION_BITS) - 1, (sfx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
						return false;
					ssx += stepBC;
					sfx += stepAC;
					depth += gradientZY;
					rowOffset += TriangleRasteriser.this.depthBuffer.stride;
				}

				while (--interval >= 0) {
					if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (ssx >> FRACTION_BITS) - 1, (sbx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
						return false;
					ssx += stepBC;
					sbx += stepAB;
					depth += gradientZY;
					rowOffset += TriangleRasteriser.this.depthBuffer.stride;
				}
				return true;
			}

			int interval = y1 - y0;
			int c1 = y0 - y2;
			int rowOffset = y2 * TriangleRasteriser.this.depthBuffer.stride;
			while (--c1 >= 0) {
				if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sfx >> FRACTION_BITS) - 1, (ssx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
					return false;
				ssx += stepBC;
				sfx += stepAC;
				depth += gradientZY;
				rowOffset += TriangleRasteriser.this.depthBuffer.stride;
			}

			while (--interval >= 0) {
				if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sbx >> FRACTION_BITS) - 1, (ssx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
					return false;
				ssx += stepBC;
				sbx += stepAB;
				depth += gradientZY;
				rowOffset += TriangleRasteriser.this.depthBuffer.stride;
			}
			return true;
		}

		// B is the middle vertex, or ties A: CA is the long edge in sfx, with BA continuing from
		// B.
		int ssx;
		int sfx = ssx = x2 << FRACTION_BITS;

		if (y2 < 0) {
			ssx -= stepBC * y2;
			sfx -= stepAC * y2;
			depth -= gradientZY * y2;
			y2 = 0;
		}

		int sbx = x1 << FRACTION_BITS;

		if (y1 < 0) {
			sbx -= stepAB * y1;
			y1 = 0;
		}

		// CB is left of CA when its slope is smaller, then BA takes over that end.
		if (stepBC < stepAC) {
			int interval = y0 - y1;
			int c1 = y1 - y2;
			int rowOffset = y2 * TriangleRasteriser.this.depthBuffer.stride;

			while (--c1 >= 0) {
				if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (ssx >> FRACTION_BITS) - 1, (sfx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
					return false;
				ssx += stepBC;
				sfx += stepAC;
				depth += gradientZY;
				rowOffset += TriangleRasteriser.this.depthBuffer.stride;
			}

			while (--interval >= 0) {
				if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sbx >> FRACTION_BITS) - 1, (sfx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
					return false;
				sbx += stepAB;
				sfx += stepAC;
				depth += gradientZY;
				rowOffset += TriangleRasteriser.this.depthBuffer.stride;
			}
			return true;
		}

		int interval = y0 - y1;
		int c1 = y1 - y2;
		int rowOffset = y2 * TriangleRasteriser.this.depthBuffer.stride;
		while (--c1 >= 0) {
			if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sfx >> FRACTION_BITS) - 1, (ssx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
				return false;
			ssx += stepBC;
			sfx += stepAC;
			depth += gradientZY;
			rowOffset += TriangleRasteriser.this.depthBuffer.stride;
		}

		while (--interval >= 0) {
			if (!stepDepthSpan(TriangleRasteriser.this.depthBuffer.depths, rowOffset, 0, (sfx >> FRACTION_BITS) - 1, (sbx >> FRACTION_BITS) + 1, depth, gradientZX, TriangleRasteriser.this.depthBuffer.stride))
				return false;
			sbx += stepAB;
			sfx += stepAC;
			depth += gradientZY;
			rowOffset += TriangleRasteriser.this.depthBuffer.stride;
		}
		// Every row's span passed.
		return true;
	}
}
