/**
 * Shared state: groupId.
 */
public class PrayerIconConfig {
	public static int groupId;

	/**
	 * No instance is made; groupId is used statically.
	 */
	PrayerIconConfig() throws Throwable {
		throw new Error();
	}
}
