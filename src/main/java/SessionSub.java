/**
 * Holds one static Object array, sessionSlots; constructing an instance throws an Error.
 */
public class SessionSub {
	static Object[] sessionSlots;

	SessionSub() throws Throwable {
		throw new Error();
	}
}
