/**
 * Holds one static menu entry; its constructor always throws, so it is never instantiated.
 */
public class FirstOption {
	static MenuEntry entry;

	FirstOption() throws Throwable {
		throw new Error();
	}
}
