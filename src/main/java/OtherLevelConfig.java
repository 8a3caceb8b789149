/**
 * Shared state: groupId.
 */
public class OtherLevelConfig {
	public static int groupId;

	/**
	 * Always throws; only the static field is used.
	 */
	OtherLevelConfig() throws Throwable {
		throw new Error();
	}
}
