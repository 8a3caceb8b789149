/**
 * Holds one shared static int, counter, which starts at zero; no instance can be made.
 */
public class SubMenuSize {
	static int counter;

	SubMenuSize() throws Throwable {
		throw new Error();
	}
}
