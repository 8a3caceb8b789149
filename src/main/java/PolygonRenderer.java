import java.util.Arrays;

public class PolygonRenderer {

	PolygonRenderer() throws Throwable {
		throw new Error();
	}

	/**
	 * Fills the polygon whose corners points holds as (x, y) pairs with colour, one row of pixels
	 * at a time by the even-odd rule; the caller draws the outline over it. Fewer than three
	 * corners fill nothing.
	 */
	static void drawPolyline(Renderer renderer, int[] points, int colour) {
		int count = points.length / 2;
		if (count < 3) {
			return;
		}
		int minY = Integer.MAX_VALUE;
		int maxY = Integer.MIN_VALUE;
		for (int i = 0; i < count; i++) {
			minY = Math.min(minY, points[i * 2 + 1]);
			maxY = Math.max(maxY, points[i * 2 + 1]);
		}
		// Each edge adds at most one crossing per row, so count slots always suffice.
		int[] crossings = new int[count];
		// Rows run from minY up to, but not including, maxY; the outline covers the last row.
		for (int y = minY; y < maxY; y++) {
			int found = 0;
			for (int i = 0, j = count - 1; i < count; j = i++) {
				int yi = points[i * 2 + 1];
				int yj = points[j * 2 + 1];
				// Half-open test: a corner on the row counts for one edge only, and horizontal
				// edges never match, so yj - yi is never zero.
				if (yi <= y && yj > y || yj <= y && yi > y) {
					// Edge (0,0) to (10,10) at y = 5 crosses at 0 + 5 * 10 / 10 = 5; division
					// truncates toward zero.
					crossings[found++] = points[i * 2] + (y - yi) * (points[j * 2] - points[i * 2]) / (yj - yi);
				}
			}
			Arrays.sort(crossings, 0, found);
			for (int k = 0; k + 1 < found; k += 2) {
				// Spans of zero width are skipped.
				if (crossings[k + 1] > crossings[k]) {
					renderer.fillRect(crossings[k], y, crossings[k + 1] - crossings[k], 1, colour, 0);
				}
			}
		}
	}
}
