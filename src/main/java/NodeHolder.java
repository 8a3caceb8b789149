/**
 * Holds one shared LinkedNode statically; its constructor throws an Error.
 */
public class NodeHolder {
	static LinkedNode activeNode;

	NodeHolder() throws Throwable {
		throw new Error();
	}
}
