/**
 * Called whenever the world map's zoom changes: the overview the map keeps as a captured sprite
 * (OverviewCache.minimapSprite) was drawn with the layers of the old zoom's plane, so it is
 * dropped and drawOverview captures it again, as every close of the map does.
 */
public class OverviewInvalidator {
	OverviewInvalidator() throws Throwable {
		throw new Error();
	}

	/**
	 * The argument is ignored.
	 */
	static void invalidate(byte unused) {
		// Null makes the next drawOverview capture the sprite afresh.
		OverviewCache.minimapSprite = null;
	}
}
