/**
 * Shared state: groupId.
 */
public class MapEdgeConfig {
	/**
	 * Static, so it is 0 until assigned; one value is shared.
	 */
	public static int groupId;

	MapEdgeConfig() throws Throwable {
		throw new Error();
	}
}
