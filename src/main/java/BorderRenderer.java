/**
 * Marks what a box drawn straight over the frame covers, so the interfaces beneath it are drawn
 * again on the next frame.
 */
public class BorderRenderer {

	/**
	 * Only a holder of statics; constructing one always throws an Error.
	 */
	BorderRenderer() throws Throwable {
		throw new Error();
	}

	/**
	 * The client keeps no bounds for its redraw areas, so a box of any size flags all of them.
	 */
	static void drawBorder(int x, int y, int width, int height, short unused) {
		// An empty or negative box covers nothing, so nothing is flagged.
		if (width <= 0 || height <= 0) {
			return;
		}
		client.redrawAll = true;
		// redrawFlags may not exist yet; redrawAll is set even then.
		if (client.redrawFlags != null) {
			for (int i = 0; i < client.redrawFlags.length; ++i) {
				client.redrawFlags[i] = true;
			}
		}
	}
}
