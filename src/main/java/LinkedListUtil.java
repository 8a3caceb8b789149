public class LinkedListUtil {
	static EffectNode[] searchRoots;

	LinkedListUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Links node into the list right after position; node must not be in a list.
	 */
	static void insert(EffectNode node, EffectNode position, byte unused) {
		if (node.next != null)
			node.unlink();
		node.previous = position;
		node.next = position.next;
		position.next.previous = node;
		position.next = node;
	}
}
