/**
 * The stack ProgressStage builds its stages on.
 */
public class StackHolder {
	/**
	 * One raw Stack shared by all callers; element types are unchecked.
	 */
	static java.util.Stack stack = new java.util.Stack();

	StackHolder() throws Throwable {
		throw new Error();
	}
}
