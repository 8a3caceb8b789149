/**
 * Shared state: typeId.
 */
public class GroupType {
	public static int typeId;

	/**
	 * Static holder only; the constructor always throws.
	 */
	GroupType() throws Throwable {
		throw new Error();
	}
}
