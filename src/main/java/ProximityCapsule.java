/**
 * A capsule describing the region around an object, projected from a
 * bounding box into viewspace.
 */
public class ProximityCapsule {


	/**
	 * True if at least one end of the capsule lies in front of the near
	 * clipping plane, so that the projected capsule is usable.
	 */
	public boolean active = false;

	/**
	 * Screen position of the projected bottom centre of the box. When only that end is behind the
	 * near plane, it is the point where the axis crosses that plane instead.
	 */
	public int startX;
	public int startY;
	/**
	 * Screen position of the projected top centre of the box, moved to the near-plane crossing in
	 * the same way when only the top end is clipped.
	 */
	public int endX;
	public int endY;

	/**
	 * Calculated in viewspace.
	 */
	public int radius;

	/**
	 * Very literally find if this *point* is near the *capsule*.
	 *
	 * @param x Viewspace position X
	 * @param y Viewspace position Y
	 * @return True if the point falls within the projected capsule
	 */
	public boolean isNear(int x, int y) {
		// An inactive capsule never reports a point as near. Its start, end and radius may be left
		// over from an earlier projection and are not read.
		if (!active) {
			return false;
		}
		int spx = endX - startX; // capsule-space pseudo-position x
		int spy = endY - startY;
		int sdotd = spx * spx + spy * spy; // scalar magnitude squared of d (endX, endY all over again)

		// dotv is (P − start)·D written out. Its sign and its size against sdotd pick the nearest
		// feature: the start point, the end point, or an interior point of the axis.
		int vpx = x * spx + y * spy - (startX * spx + startY * spy); // pseudo v
		int dotv = vpx;
		// A zero-length axis gives sdotd 0 and also dotv 0, so it lands here, and the division by
		// sdotd below never sees a zero divisor.
		if (dotv <= 0) {
			// before start pt -> subdistance
			int bx = startX - x;
			int by = startY - y;
			int sub = (bx * bx + by * by);
			// The test is strict, so a point exactly radius away is not near. Comparing squared
			// lengths avoids a square root and makes the sign of radius irrelevant.
			if (sub < radius * radius) {
				return true;
			}
		} else if (dotv > sdotd) {
			// past the end pt -> subdistance
			int bx = endX - x;
			int by = endY - y;
			int sub = (bx * bx + by * by);
			if (sub < radius * radius) {
				return true;
			}
		} else {
			// Example: start (0,0), end (10,0), radius 3, point (5,2). Then sdotd = 100, dotv = 50
			// and q = 51200 / 100 = 512. The foot is (0 + (10·512 >> 10), 0) = (5,0), and the
			// squared distance is 4, which is below 9, so the point is near.
			int q = (dotv << 10) / sdotd;
			// q is a 10-bit fixed-point fraction in [0, 1] representing how far along point V is,
			// relative to the capsule's main axis

			int nx = startX + (spx * q >> 10);
			// The >> 10 removes the fixed-point scale. For negative products the arithmetic shift
			// rounds toward negative infinity, so the foot point can sit one pixel off the exact
			// projection.
			int ny = startY + (spy * q >> 10);
			int nearx = nx - x;
			int neary = ny - y;
			if (nearx * nearx + neary * neary < radius * radius) {
				return true;
			}
		}

		return false;
	}

	/**
	 * The projection of setFromBox under the names the hardware toolkits call it by.
	 */
	public void render(BoundingBox bx, Matrix42 camView, Matrix42 viewMatrix, float centerX, float centerY, float fogDistance, float focalLength) {
		// Forwards unchanged: viewMatrix becomes the clip-space matrix, and camView is used only
		// for the radius offset.
		setFromBox(bx, camView, viewMatrix, centerX, centerY, fogDistance, focalLength);
	}

	/**
	 * Runs the same projection as render, forwarding every argument to setFromBox in the same
	 * order.
	 */
	public void update(BoundingBox bx, Matrix42 camView, Matrix42 viewMatrix, float centerX, float centerY, float fogDistance, float focalLength) {
		setFromBox(bx, camView, viewMatrix, centerX, centerY, fogDistance, focalLength);
	}

	/**
	 * A third entry point with the same forwarding as render and update.
	 */
	public void projectBounds(BoundingBox bx, Matrix42 camView, Matrix42 viewMatrix, float centerX, float centerY, float fogDistance, float focalLength) {
		setFromBox(bx, camView, viewMatrix, centerX, centerY, fogDistance, focalLength);
	}

	/**
	 * Projects the vertical axis through the centre of the box onto the screen
	 * and derives the capsule radius from the box's half diagonal.
	 */
	public void setFromBox(BoundingBox bx,
			Matrix42 camView, Matrix42 cameraViewmatrixt, float centerX, float centerY, float fogDistance, float focalLength) {
		// clipped records whether either end failed the near-plane test. The repair pass waits
		// until both ends are transformed because it needs both clip-space points to find the
		// crossing.
		boolean clipped = false;
		// active starts true so that only the case with both ends behind the near plane clears it.
		active = true;

		// The cast applies to the summed bounds and the shift halves the sum, so the centre rounds
		// toward negative infinity on an odd sum: min 3 and max 8 give 11 >> 1 = 5. averageY holds
		// the Z centre and averageZ the bottom height.
		int averageX = (int) (bx.minX + bx.maxX) >> 1;
		int averageY = (int) (bx.minZ + bx.maxZ) >> 1;
		int averageZ = (int) bx.bottomY;

		// The matrix is read column-major, with values[4c + k] as row k of column c and
		// values[12..15] as translation. The point enters as (X centre, height, Z centre, 1), so
		// averageZ fills the second slot.
		float startClipX = cameraViewmatrixt.values[0] * averageX + cameraViewmatrixt.values[4] * averageZ + cameraViewmatrixt.values[8] * averageY + cameraViewmatrixt.values[12];
		float startClipY = cameraViewmatrixt.values[1] * averageX + cameraViewmatrixt.values[5] * averageZ + cameraViewmatrixt.values[9] * averageY + cameraViewmatrixt.values[13];
		float startClipZ = cameraViewmatrixt.values[2] * averageX + cameraViewmatrixt.values[6] * averageZ + cameraViewmatrixt.values[10] * averageY + cameraViewmatrixt.values[14];
		float startClipW = cameraViewmatrixt.values[3] * averageX + cameraViewmatrixt.values[7] * averageZ + cameraViewmatrixt.values[11] * averageY + cameraViewmatrixt.values[15];
		// A point is in front of the near plane when z ≥ −w in clip space. Only then is it divided
		// by w and stored, with x scaled by fogDistance and y by focalLength, each offset from the
		// screen centre.
		if (startClipZ >= -startClipW) {
			startX = (int) (centerX + fogDistance * startClipX / startClipW);
			startY = (int) (centerY + focalLength * startClipY / startClipW);
		} else {
			clipped = true;
		}

		// The centre stays the same and only the height changes to the top of the box, so the
		// capsule axis is the box's vertical centre line.
		averageX = (int) (bx.minX + bx.maxX) >> 1;
		averageY = (int) (bx.minZ + bx.maxZ) >> 1;
		averageZ = (int) bx.topY;

		float endClipX = cameraViewmatrixt.values[0] * averageX + cameraViewmatrixt.values[4] * averageZ + cameraViewmatrixt.values[8] * averageY + cameraViewmatrixt.values[12];
		float endClipY = cameraViewmatrixt.values[1] * averageX + cameraViewmatrixt.values[5] * averageZ + cameraViewmatrixt.values[9] * averageY + cameraViewmatrixt.values[13];
		float endClipZ = cameraViewmatrixt.values[2] * averageX + cameraViewmatrixt.values[6] * averageZ + cameraViewmatrixt.values[10] * averageY + cameraViewmatrixt.values[14];
		float endClipW = cameraViewmatrixt.values[3] * averageX + cameraViewmatrixt.values[7] * averageZ + cameraViewmatrixt.values[11] * averageY + cameraViewmatrixt.values[15];
		if (endClipZ >= -endClipW) {
			endX = (int) (centerX + fogDistance * endClipX / endClipW);
			endY = (int) (centerY + focalLength * endClipY / endClipW);
		} else {
			clipped = true;
		}

		// With one end behind the near plane, that end is replaced by the crossing point. With
		// both ends behind, active is cleared and start, end and radius keep what the previous
		// call left.
		if (clipped) {
			if (startClipZ < -startClipW && endClipZ < -endClipW) {
				active = false;
			} else if (startClipZ < -startClipW) {
				// move the start point towards the end point
				float t = (startClipZ + startClipW) / ((startClipZ + startClipW) - (endClipZ + endClipW));
				// The t above is where z + w reaches zero, found by linear interpolation from
				// start to end. For example, start z + w = −2 and end z + w = 6 give t = −2 / (−8)
				// = 0.25. Start is negative and end is not, so t lies in (0, 1].
				float newX = startClipX + t * (endClipX - startClipX);
				float newY = startClipY + t * (endClipY - startClipY);
				// z is not interpolated because the crossing lies on z = −w; the divide below
				// needs only the interpolated x, y and w.
				float newW = startClipW + t * (endClipW - startClipW);
				startX = (int) (centerX + fogDistance * newX / newW);
				startY = (int) (centerY + focalLength * newY / newW);
			} else if (endClipZ < -endClipW) {
				// move the end point towards the start point
				float t = (endClipZ + endClipW) / ((endClipZ + endClipW) - (startClipZ + startClipW));
				// Mirror of the start case, with t measured from the end toward the start; the
				// end's z + w is negative and the start's is not.
				float newX = endClipX + t * (startClipX - endClipX);
				float newY = endClipY + t * (startClipY - endClipY);
				float newW = endClipW + t * (startClipW - endClipW);
				endX = (int) (centerX + fogDistance * newX / newW);
				endY = (int) (centerY + focalLength * newY / newW);
			}
		}

		// The radius is recomputed only for a usable capsule, so an inactive one keeps its old
		// radius.
		if (active) {
			// The half diagonal of the X–Z footprint gives a circle around the footprint centre
			// that holds all four corners; a 6 by 8 footprint gives 10 / 2 = 5.
			float halfDiagonal = (float) Math.sqrt(Math.pow(bx.maxX - bx.minX, 2.0) + Math.pow(bx.maxZ - bx.minZ, 2.0)) / 2.0F; // diameter to radius
			// the radius is measured at the end with the greater projected depth
			if (startClipZ / startClipW > endClipZ / endClipW) {
				// The offset point is the clip-space start shifted by halfDiagonal times camView's
				// first column plus camView's translation. The radius is its projected x minus the
				// stored startX, truncated toward zero, and may be negative; isNear squares it.
				float edgeX = startClipX + camView.values[0] * halfDiagonal + camView.values[12];
				float edgeW = startClipW + camView.values[3] * halfDiagonal + camView.values[15];
				radius = (int) (centerX - startX + fogDistance * edgeX / edgeW);
			} else {
				// Same offset and subtraction taken from the top end when its normalized depth is
				// not smaller.
				float edgeX = endClipX + camView.values[0] * halfDiagonal + camView.values[12];
				float edgeW = endClipW + camView.values[3] * halfDiagonal + camView.values[15];
				radius = (int) (centerX - endX + fogDistance * edgeX / edgeW);
			}
			active = true;
		}
	}

	/**
	 * Repeats setFromBox step for step with the same parameters and writes the same fields, so
	 * identical input gives identical start, end, radius and active.
	 */
	public void setFromBoxAgain(BoundingBox bx,
								   Matrix42 camView, Matrix42 cameraViewmatrixt, float centerX, float centerY, float fogDistance, float focalLength) {
		boolean clipped = false;
		active = true;

		int averageX = (int) (bx.minX + bx.maxX) >> 1;
		int averageY = (int) (bx.minZ + bx.maxZ) >> 1;
		int averageZ = (int) bx.bottomY;

		float startClipX = cameraViewmatrixt.values[0] * averageX + cameraViewmatrixt.values[4] * averageZ + cameraViewmatrixt.values[8] * averageY + cameraViewmatrixt.values[12];
		float startClipY = cameraViewmatrixt.values[1] * averageX + cameraViewmatrixt.values[5] * averageZ + cameraViewmatrixt.values[9] * averageY + cameraViewmatrixt.values[13];
		float startClipZ = cameraViewmatrixt.values[2] * averageX + cameraViewmatrixt.values[6] * averageZ + cameraViewmatrixt.values[10] * averageY + cameraViewmatrixt.values[14];
		float startClipW = cameraViewmatrixt.values[3] * averageX + cameraViewmatrixt.values[7] * averageZ + cameraViewmatrixt.values[11] * averageY + cameraViewmatrixt.values[15];
		// The same near-plane test as in setFromBox. A failing end leaves its screen coordinates
		// untouched until the repair pass.
		if (startClipZ >= -startClipW) {
			startX = (int) (centerX + fogDistance * startClipX / startClipW);
			startY = (int) (centerY + focalLength * startClipY / startClipW);
		} else {
			clipped = true;
		}

		averageX = (int) (bx.minX + bx.maxX) >> 1;
		averageY = (int) (bx.minZ + bx.maxZ) >> 1;
		averageZ = (int) bx.topY;

		float endClipX = cameraViewmatrixt.values[0] * averageX + cameraViewmatrixt.values[4] * averageZ + cameraViewmatrixt.values[8] * averageY + cameraViewmatrixt.values[12];
		float endClipY = cameraViewmatrixt.values[1] * averageX + cameraViewmatrixt.values[5] * averageZ + cameraViewmatrixt.values[9] * averageY + cameraViewmatrixt.values[13];
		float endClipZ = cameraViewmatrixt.values[2] * averageX + cameraViewmatrixt.values[6] * averageZ + cameraViewmatrixt.values[10] * averageY + cameraViewmatrixt.values[14];
		float endClipW = cameraViewmatrixt.values[3] * averageX + cameraViewmatrixt.values[7] * averageZ + cameraViewmatrixt.values[11] * averageY + cameraViewmatrixt.values[15];
		if (endClipZ >= -endClipW) {
			endX = (int) (centerX + fogDistance * endClipX / endClipW);
			endY = (int) (centerY + focalLength * endClipY / endClipW);
		} else {
			clipped = true;
		}

		if (clipped) {
			// Both ends behind: nothing else changes in this call, and the isNear family returns
			// false until a later projection succeeds.
			if (startClipZ < -startClipW && endClipZ < -endClipW) {
				active = false;
			} else if (startClipZ < -startClipW) {
				// The denominator cannot be zero here, since the start's z + w is negative and the
				// end's is not.
				float t = (startClipZ + startClipW) / ((startClipZ + startClipW) - (endClipZ + endClipW));
				float newX = startClipX + t * (endClipX - startClipX);
				float newY = startClipY + t * (endClipY - startClipY);
				float newW = startClipW + t * (endClipW - startClipW);
				startX = (int) (centerX + fogDistance * newX / newW);
				startY = (int) (centerY + focalLength * newY / newW);
			} else if (endClipZ < -endClipW) {
				// Reached only when the start passed the test, so the start's z + w is
				// non-negative and the end's is negative, again keeping the divisor away from
				// zero.
				float t = (endClipZ + endClipW) / ((endClipZ + endClipW) - (startClipZ + startClipW));
				float newX = endClipX + t * (startClipX - endClipX);
				float newY = endClipY + t * (startClipY - endClipY);
				float newW = endClipW + t * (startClipW - endClipW);
				endX = (int) (centerX + fogDistance * newX / newW);
				endY = (int) (centerY + focalLength * newY / newW);
			}
		}

		// Worked radius example: a 6 by 8 footprint gives halfDiagonal 5, which is then carried
		// through camView and the divide at whichever end has the larger z / w.
		if (active) {
			float halfDiagonal = (float) Math.sqrt(Math.pow(bx.maxX - bx.minX, 2.0) + Math.pow(bx.maxZ - bx.minZ, 2.0)) / 2.0F; // diameter to radius
			if (startClipZ / startClipW > endClipZ / endClipW) {
				float edgeX = startClipX + camView.values[0] * halfDiagonal + camView.values[12];
				float edgeW = startClipW + camView.values[3] * halfDiagonal + camView.values[15];
				radius = (int) (centerX - startX + fogDistance * edgeX / edgeW);
			} else {
				float edgeX = endClipX + camView.values[0] * halfDiagonal + camView.values[12];
				float edgeW = endClipW + camView.values[3] * halfDiagonal + camView.values[15];
				radius = (int) (centerX - endX + fogDistance * edgeX / edgeW);
			}
			active = true;
		}
	}

	/**
	 * Very literally find if this *point* is near the *capsule*.
	 *
	 * @param x Viewspace position X
	 * @param y Viewspace position Y
	 * @return True if the point falls within the projected capsule
	 */
	public boolean isNearCheck(int x, int y) {
		// Same segment-distance test as isNear, reading the same fields, so both agree for every
		// input.
		if (!active) {
			return false;
		}
		int spx = endX - startX; // capsule-space pseudo-position x
		int spy = endY - startY;
		int sdotd = spx * spx + spy * spy; // scalar magnitude squared of d (endX, endY all over again)

		int vpx = x * spx + y * spy - (startX * spx + startY * spy); // pseudo v
		int dotv = vpx;
		if (dotv <= 0) {
			// before start pt -> subdistance
			int bx = startX - x;
			// Example for this branch: axis (0,0) to (10,0) and point (−2,1) give dotv = −20 ≤ 0.
			// The squared distance to the start is 4 + 1 = 5, so the point is near only when
			// radius squared exceeds 5.
			int by = startY - y;
			int sub = (bx * bx + by * by);
			if (sub < radius * radius) {
				return true;
			}
		} else if (dotv > sdotd) {
			// past the end pt -> subdistance
			int bx = endX - x;
			int by = endY - y;
			int sub = (bx * bx + by * by);
			if (sub < radius * radius) {
				return true;
			}
		} else {
			// q never exceeds 1024 here, because this branch requires 0 < dotv ≤ sdotd; dotv equal
			// to sdotd gives exactly 1024, the end point.
			int q = (dotv << 10) / sdotd;
			// q is a 10-bit fixed-point fraction in [0, 1] representing how far along point V is,
			// relative to the capsule's main axis

			int nx = startX + (spx * q >> 10);
			int ny = startY + (spy * q >> 10);
			int nearx = nx - x;
			int neary = ny - y;
			if (nearx * nearx + neary * neary < radius * radius) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Very literally find if this *point* is near the *capsule*.
	 *
	 * @param x Viewspace position X
	 * @param y Viewspace position Y
	 * @return True if the point falls within the projected capsule
	 */
	public boolean isNearTest(int x, int y) {
		// A third copy of the isNear test with identical branches and results.
		if (!active) {
			return false;
		}
		int spx = endX - startX; // capsule-space pseudo-position x
		int spy = endY - startY;
		int sdotd = spx * spx + spy * spy; // scalar magnitude squared of d (endX, endY all over again)

		int vpx = x * spx + y * spy - (startX * spx + startY * spy); // pseudo v
		int dotv = vpx;
		if (dotv <= 0) {
			// before start pt -> subdistance
			int bx = startX - x;
			int by = startY - y;
			int sub = (bx * bx + by * by);
			if (sub < radius * radius) {
				return true;
			}
		} else if (dotv > sdotd) {
			// past the end pt -> subdistance
			int bx = endX - x;
			// Example: axis (0,0) to (10,0) and point (14,3) give dotv = 140 > 100. The squared
			// distance to the end is 16 + 9 = 25, so a radius of 6 (36) makes the point near and a
			// radius of 5 (25) does not.
			int by = endY - y;
			int sub = (bx * bx + by * by);
			if (sub < radius * radius) {
				return true;
			}
		} else {
			int q = (dotv << 10) / sdotd;
			// q is a 10-bit fixed-point fraction in [0, 1] representing how far along point V is,
			// relative to the capsule's main axis

			int nx = startX + (spx * q >> 10);
			int ny = startY + (spy * q >> 10);
			int nearx = nx - x;
			int neary = ny - y;
			// Interior case: the distance is measured to the fixed-point foot on the axis rather
			// than to either endpoint, so the capsule's sides are straight between the two end
			// circles.
			if (nearx * nearx + neary * neary < radius * radius) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Repeats setFromBox with the same parameters and field writes, so it gives the same
	 * projection, clipping and radius.
	 */
	public void setFromBoxThird(BoundingBox bx,
								   Matrix42 camView, Matrix42 cameraViewmatrixt, float centerX, float centerY, float fogDistance, float focalLength) {
		boolean clipped = false;
		active = true;

		int averageX = (int) (bx.minX + bx.maxX) >> 1;
		int averageY = (int) (bx.minZ + bx.maxZ) >> 1;
		int averageZ = (int) bx.bottomY;

		float startClipX = cameraViewmatrixt.values[0] * averageX + cameraViewmatrixt.values[4] * averageZ + cameraViewmatrixt.values[8] * averageY + cameraViewmatrixt.values[12];
		float startClipY = cameraViewmatrixt.values[1] * averageX + cameraViewmatrixt.values[5] * averageZ + cameraViewmatrixt.values[9] * averageY + cameraViewmatrixt.values[13];
		float startClipZ = cameraViewmatrixt.values[2] * averageX + cameraViewmatrixt.values[6] * averageZ + cameraViewmatrixt.values[10] * averageY + cameraViewmatrixt.values[14];
		float startClipW = cameraViewmatrixt.values[3] * averageX + cameraViewmatrixt.values[7] * averageZ + cameraViewmatrixt.values[11] * averageY + cameraViewmatrixt.values[15];
		// In front of the near plane: the divide by w gives normalized coordinates, which are
		// scaled and offset into screen space.
		if (startClipZ >= -startClipW) {
			startX = (int) (centerX + fogDistance * startClipX / startClipW);
			startY = (int) (centerY + focalLength * startClipY / startClipW);
		} else {
			clipped = true;
		}

		averageX = (int) (bx.minX + bx.maxX) >> 1;
		averageY = (int) (bx.minZ + bx.maxZ) >> 1;
		averageZ = (int) bx.topY;

		float endClipX = cameraViewmatrixt.values[0] * averageX + cameraViewmatrixt.values[4] * averageZ + cameraViewmatrixt.values[8] * averageY + cameraViewmatrixt.values[12];
		float endClipY = cameraViewmatrixt.values[1] * averageX + cameraViewmatrixt.values[5] * averageZ + cameraViewmatrixt.values[9] * averageY + cameraViewmatrixt.values[13];
		float endClipZ = cameraViewmatrixt.values[2] * averageX + cameraViewmatrixt.values[6] * averageZ + cameraViewmatrixt.values[10] * averageY + cameraViewmatrixt.values[14];
		float endClipW = cameraViewmatrixt.values[3] * averageX + cameraViewmatrixt.values[7] * averageZ + cameraViewmatrixt.values[11] * averageY + cameraViewmatrixt.values[15];
		if (endClipZ >= -endClipW) {
			endX = (int) (centerX + fogDistance * endClipX / endClipW);
			endY = (int) (centerY + focalLength * endClipY / endClipW);
		} else {
			clipped = true;
		}

		// At most one of the repair branches runs. The end still in front keeps its directly
		// projected screen point.
		if (clipped) {
			if (startClipZ < -startClipW && endClipZ < -endClipW) {
				active = false;
			} else if (startClipZ < -startClipW) {
				float t = (startClipZ + startClipW) / ((startClipZ + startClipW) - (endClipZ + endClipW));
				float newX = startClipX + t * (endClipX - startClipX);
				float newY = startClipY + t * (endClipY - startClipY);
				float newW = startClipW + t * (endClipW - startClipW);
				startX = (int) (centerX + fogDistance * newX / newW);
				startY = (int) (centerY + focalLength * newY / newW);
			} else if (endClipZ < -endClipW) {
				float t = (endClipZ + endClipW) / ((endClipZ + endClipW) - (startClipZ + startClipW));
				float newX = endClipX + t * (startClipX - endClipX);
				float newY = endClipY + t * (startClipY - endClipY);
				float newW = endClipW + t * (startClipW - endClipW);
				endX = (int) (centerX + fogDistance * newX / newW);
				endY = (int) (centerY + focalLength * newY / newW);
			}
		}

		if (active) {
			float halfDiagonal = (float) Math.sqrt(Math.pow(bx.maxX - bx.minX, 2.0) + Math.pow(bx.maxZ - bx.minZ, 2.0)) / 2.0F; // diameter to radius
			// Depth is compared after the divide (z / w), so the end with the larger normalized
			// depth supplies both the clip point and the screen point used for the radius.
			if (startClipZ / startClipW > endClipZ / endClipW) {
				float edgeX = startClipX + camView.values[0] * halfDiagonal + camView.values[12];
				float edgeW = startClipW + camView.values[3] * halfDiagonal + camView.values[15];
				radius = (int) (centerX - startX + fogDistance * edgeX / edgeW);
			} else {
				float edgeX = endClipX + camView.values[0] * halfDiagonal + camView.values[12];
				float edgeW = endClipW + camView.values[3] * halfDiagonal + camView.values[15];
				radius = (int) (centerX - endX + fogDistance * edgeX / edgeW);
			}
			active = true;
		}
	}

	/**
	 * Repeats setFromBox with the same parameters and field writes, so it gives the same
	 * projection, clipping and radius.
	 */
	public void setFromBoxFourth(BoundingBox bx,
									Matrix42 camView, Matrix42 cameraViewmatrixt, float centerX, float centerY, float fogDistance, float focalLength) {
		boolean clipped = false;
		active = true;

		int averageX = (int) (bx.minX + bx.maxX) >> 1;
		int averageY = (int) (bx.minZ + bx.maxZ) >> 1;
		int averageZ = (int) bx.bottomY;

		float startClipX = cameraViewmatrixt.values[0] * averageX + cameraViewmatrixt.values[4] * averageZ + cameraViewmatrixt.values[8] * averageY + cameraViewmatrixt.values[12];
		float startClipY = cameraViewmatrixt.values[1] * averageX + cameraViewmatrixt.values[5] * averageZ + cameraViewmatrixt.values[9] * averageY + cameraViewmatrixt.values[13];
		float startClipZ = cameraViewmatrixt.values[2] * averageX + cameraViewmatrixt.values[6] * averageZ + cameraViewmatrixt.values[10] * averageY + cameraViewmatrixt.values[14];
		float startClipW = cameraViewmatrixt.values[3] * averageX + cameraViewmatrixt.values[7] * averageZ + cameraViewmatrixt.values[11] * averageY + cameraViewmatrixt.values[15];
		if (startClipZ >= -startClipW) {
			startX = (int) (centerX + fogDistance * startClipX / startClipW);
			startY = (int) (centerY + focalLength * startClipY / startClipW);
		} else {
			clipped = true;
		}

		averageX = (int) (bx.minX + bx.maxX) >> 1;
		averageY = (int) (bx.minZ + bx.maxZ) >> 1;
		averageZ = (int) bx.topY;

		float endClipX = cameraViewmatrixt.values[0] * averageX + cameraViewmatrixt.values[4] * averageZ + cameraViewmatrixt.values[8] * averageY + cameraViewmatrixt.values[12];
		float endClipY = cameraViewmatrixt.values[1] * averageX + cameraViewmatrixt.values[5] * averageZ + cameraViewmatrixt.values[9] * averageY + cameraViewmatrixt.values[13];
		float endClipZ = cameraViewmatrixt.values[2] * averageX + cameraViewmatrixt.values[6] * averageZ + cameraViewmatrixt.values[10] * averageY + cameraViewmatrixt.values[14];
		float endClipW = cameraViewmatrixt.values[3] * averageX + cameraViewmatrixt.values[7] * averageZ + cameraViewmatrixt.values[11] * averageY + cameraViewmatrixt.values[15];
		if (endClipZ >= -endClipW) {
			endX = (int) (centerX + fogDistance * endClipX / endClipW);
			endY = (int) (centerY + focalLength * endClipY / endClipW);
		} else {
			clipped = true;
		}

		if (clipped) {
			// Only a segment with both ends behind the near plane deactivates the capsule; one
			// clipped end is always repaired.
			if (startClipZ < -startClipW && endClipZ < -endClipW) {
				active = false;
			} else if (startClipZ < -startClipW) {
				float t = (startClipZ + startClipW) / ((startClipZ + startClipW) - (endClipZ + endClipW));
				float newX = startClipX + t * (endClipX - startClipX);
				float newY = startClipY + t * (endClipY - startClipY);
				float newW = startClipW + t * (endClipW - startClipW);
				startX = (int) (centerX + fogDistance * newX / newW);
				startY = (int) (centerY + focalLength * newY / newW);
			} else if (endClipZ < -endClipW) {
				float t = (endClipZ + endClipW) / ((endClipZ + endClipW) - (startClipZ + startClipW));
				float newX = endClipX + t * (startClipX - endClipX);
				float newY = endClipY + t * (startClipY - endClipY);
				float newW = endClipW + t * (startClipW - endClipW);
				endX = (int) (centerX + fogDistance * newX / newW);
				endY = (int) (centerY + focalLength * newY / newW);
			}
		}

		// active is still true here unless both ends were behind the near plane.
		if (active) {
			float halfDiagonal = (float) Math.sqrt(Math.pow(bx.maxX - bx.minX, 2.0) + Math.pow(bx.maxZ - bx.minZ, 2.0)) / 2.0F; // diameter to radius
			if (startClipZ / startClipW > endClipZ / endClipW) {
				float edgeX = startClipX + camView.values[0] * halfDiagonal + camView.values[12];
				float edgeW = startClipW + camView.values[3] * halfDiagonal + camView.values[15];
				radius = (int) (centerX - startX + fogDistance * edgeX / edgeW);
			} else {
				float edgeX = endClipX + camView.values[0] * halfDiagonal + camView.values[12];
				float edgeW = endClipW + camView.values[3] * halfDiagonal + camView.values[15];
				// The radius is a horizontal screen distance only; no vertical offset enters the
				// computation.
				radius = (int) (centerX - endX + fogDistance * edgeX / edgeW);
			}
			active = true;
		}
	}
}
