/**
 * Holds one static QueuedNode; the constructor throws, so no instance exists.
 */
public class PendingNodeHolder {
	static QueuedNode pendingNode;

	PendingNodeHolder() throws Throwable {
		throw new Error();
	}
}
