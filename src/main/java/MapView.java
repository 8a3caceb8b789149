/**
 * Where the world map view is scrolled to.
 */
public class MapView {
	static int offsetX;
	static int offsetY;

	MapView() throws Throwable {
		throw new Error();
	}

	/**
	 * The int is ignored; both offsets are replaced, not added to.
	 */
	static void setOffsets(int x, int y, int unused) {
		offsetX = x;
		offsetY = y;
	}
}
