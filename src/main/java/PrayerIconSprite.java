/**
 * Shared state: counter.
 */
public class PrayerIconSprite {
	public static int counter;

	/**
	 * No instance is made; counter is used statically.
	 */
	PrayerIconSprite() throws Throwable {
		throw new Error();
	}
}
