/**
 * Links DualNodes on their second links.
 */
public class NodeLinker {

	NodeLinker() throws Throwable {
		throw new Error();
	}

	/**
	 * Links node immediately before target, which must already be in a list. A node that is
	 * already linked is unlinked first.
	 */
	public static void insertNodeAfter(DualNode node, DualNode target, int unused) {
		// A non-null previous marks a node that is linked.
		if (node.previous != null) {
			node.unlink2();
		}
		node.next = target;
		node.previous = target.previous;
		// target must be linked, or the null previous throws here.
		node.next.previous = node;
		node.previous.next = node;
	}
}
