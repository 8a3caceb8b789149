/**
 * Holds one static object of any type; constructing an instance throws an Error.
 */
public class SelectedTarget {
	static Object target;

	SelectedTarget() throws Throwable {
		throw new Error();
	}
}
