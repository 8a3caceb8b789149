/**
 * What the pointer was last over; the login resets clear it.
 */
public class HoverState {

	static Object target;

	/**
	 * Always throws, so this holder of statics is never instantiated.
	 */
	HoverState() throws Throwable {
		throw new Error();
	}
}
