/**
 * A count the login reset clears.
 */
public class DragState {

	static int count;

	/**
	 * This class holds only static state, so constructing one always throws.
	 */
	DragState() throws Throwable {
		throw new Error();
	}
}
