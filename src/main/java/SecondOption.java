/**
 * Holds one static menu entry; constructing an instance throws an Error.
 */
public class SecondOption {
	static MenuEntry entry;

	SecondOption() throws Throwable {
		throw new Error();
	}
}
