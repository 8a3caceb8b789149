/**
 * Moves the world map's view to a world tile, as WorldMap's jumps do, without easing.
 */
public class OffsetController {

	OffsetController() throws Throwable {
		throw new Error();
	}

	/**
	 * The third argument is never read. Both scroll targets are reset to fixed values on every
	 * call.
	 */
	static void setOffsets(int x, int y, int unused) {
		ViewCenterX.sharedCount = x * 899244503;
		ViewCenterY.readDelay = y * 345140581;
		WorldMap.scrollTargetX = -1162104649;
		WorldMap.scrollTargetY = -572839065;
	}
}
