/**
 * A switch the render utilities clear when they drop their global state.
 */
public class GlobalFlags {

	static boolean enabled;

	/**
	 * Holds only static state; constructing it always throws.
	 */
	GlobalFlags() throws Throwable {
		throw new Error();
	}
}
