/**
 * Walks the map elements of one NodeList: reset picks the list, first returns its head, and each
 * next the element after the last one returned, with null at the end.
 */
public class ElementIterator {
	NodeList list;
	LinkedNode cursor;

	ElementIterator(NodeList list) {
		this.list = list;
	}

	void reset(NodeList list, int unused) {
		this.list = list;
		this.cursor = null;
	}

	LinkedNode first(byte unused) {
		// Starts after the sentinel head. An empty list gives the head itself, which next reports
		// as null.
		cursor = list.head.next;
		return next();
	}

	LinkedNode next() {
		// The cursor is null before any walk and after reset. Meeting the head again means the
		// circle is done.
		if (cursor == null || cursor == list.head)
			return null;
		LinkedNode node = cursor;
		cursor = node.next;
		return node;
	}

	/** The next element, or the first where the walk has not begun since reset. */
	LinkedNode next(byte unused) {
		return cursor == null ? first(unused) : next();
	}
}
