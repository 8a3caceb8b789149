/**
 * Holds the captured map overview sprite, which OverviewInvalidator.invalidate sets to null so it
 * is captured again.
 */
public class OverviewCache {
	static Sprite minimapSprite;

	OverviewCache() throws Throwable {
		throw new Error();
	}
}
