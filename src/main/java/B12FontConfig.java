/**
 * Shared state: groupId.
 */
public class B12FontConfig {
	public static int groupId;

	/**
	 * Only a holder of statics; constructing one always throws an Error.
	 */
	B12FontConfig() throws Throwable {
		throw new Error();
	}
}
