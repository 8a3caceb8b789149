/**
 * Shared state: sprites.
 */
public class PrayerIconSprites {
	public static Slot[] sprites;

	PrayerIconSprites() throws Throwable {
		throw new Error();
	}
}
