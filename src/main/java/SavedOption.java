/**
 * Shared state: value.
 */
public class SavedOption {
	public static int value;

	/**
	 * The constructor always throws, so value is only used statically.
	 */
	SavedOption() throws Throwable {
		throw new Error();
	}
}
