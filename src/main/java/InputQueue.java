/**
 * Holder of the shared queue; never instantiated.
 */
public class InputQueue {
	/** The events device callbacks queue; every access locks the list. */
	static java.util.LinkedList events = new java.util.LinkedList();

	InputQueue() throws Throwable {
		throw new Error();
	}
}
