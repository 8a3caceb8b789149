/**
 * Shared state: groupId.
 */
public class CrossConfig {
	public static int groupId;

	/**
	 * Holds only the id; construction always throws.
	 */
	CrossConfig() throws Throwable {
		throw new Error();
	}
}
