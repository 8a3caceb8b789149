public class NodeLists {

	NodeLists() throws Throwable {
		throw new Error();
	}

	/**
	 * Links node into ref's list right behind ref, that is before ref's successor, taking it out of
	 * any list it was in. EventQueue keeps its events sorted by start this way: ref is the last
	 * event that starts at or before node.
	 */
	static void insertBefore(ActiveSession node, ActiveSession ref, byte unused) {
		if (node.prev != null) {
			node.release(-1254770039);
		}
		// ref must be linked, since ref.next is dereferenced below.
		node.prev = ref;
		node.next = ref.next;
		node.prev.next = node;
		node.next.prev = node;
	}
}
