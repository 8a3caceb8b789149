/**
 * Holds one static MenuEntry; its constructor throws, so none is made.
 */
public class DefaultOption {
	static MenuEntry entry;

	DefaultOption() throws Throwable {
		throw new Error();
	}
}
