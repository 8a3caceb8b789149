/**
 * The axis-aligned box round a model: x and z extents and the top and bottom heights.
 */
public class BoundingBox {

	int minX;
	int maxX;
	int minZ;
	int maxZ;
	int topY;
	int bottomY;

	/**
	 * Whether the box, taken to clip space by clipMatrix and to the screen by the centre and
	 * half-size, touches the rectangle x, y, width, height. A box reaching behind the eye counts
	 * as touching.
	 */
	boolean intersects(int x, int y, int width, int height, Matrix42 clipMatrix, float centerX, float centerY, float halfWidth, float halfHeight) {
		float[] m = clipMatrix.values;
		// The bounds start inverted, so the first corner sets all four.
		float left = Float.MAX_VALUE, right = -Float.MAX_VALUE, top = Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
		for (int corner = 0; corner < 8; corner++) {
			// Bits 0, 1 and 2 of corner pick the x, y and z ends, so each of the 8 corners is
			// visited once.
			float px = (corner & 1) == 0 ? minX : maxX;
			float py = (corner & 2) == 0 ? bottomY : topY;
			float pz = (corner & 4) == 0 ? minZ : maxZ;
			// The matrix is read column-major, so m[12], m[13] and m[15] carry the translation
			// terms.
			float cx = m[0] * px + m[4] * py + m[8] * pz + m[12];
			float cy = m[1] * px + m[5] * py + m[9] * pz + m[13];
			float cw = m[3] * px + m[7] * py + m[11] * pz + m[15];
			// A corner at or behind the eye plane cannot be projected, so the box is counted as
			// visible rather than culled.
			if (cw <= 0.0F) {
				return true;
			}
			// Perspective divide, then scale to pixels out from the centre.
			float sx = centerX + halfWidth * cx / cw;
			float sy = centerY + halfHeight * cy / cw;
			left = Math.min(left, sx);
			right = Math.max(right, sx);
			top = Math.min(top, sy);
			bottom = Math.max(bottom, sy);
		}
		// Edges count as touching: a box ending exactly at x still intersects.
		return right >= x && left <= x + width && bottom >= y && top <= y + height;
	}

	boolean isVisible(int x, int y, int width, int height, Matrix42 clipMatrix, float centerX, float centerY, float halfWidth, float halfHeight) {
		return intersects(x, y, width, height, clipMatrix, centerX, centerY, halfWidth, halfHeight);
	}
}
