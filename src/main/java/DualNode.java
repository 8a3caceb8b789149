/**
 * A node carrying a long key plus its own next and previous links. Each of the five unlink methods
 * joins the two neighbours to each other and then clears both links.
 */
public class DualNode extends LinkedNode {
	public long key;
	public DualNode next;
	public DualNode previous;

	public void unlink2() {
		// A null previous marks an unlinked node, so a second unlink does nothing; a linked node
		// must have a non-null next as well.
		if (null == previous)
			return;
		previous.next = next;
		next.previous = previous;
		next = null;
		previous = null;
	}

	public void unlinkQuietly(byte b) {
		if (null == previous) {
			if (b >= 3)
				return;
			return;
		}
		previous.next = next;
		next.previous = previous;
		next = null;
		previous = null;
	}

	public void unlinkFromList() {
		if (null == previous)
			return;
		previous.next = next;
		next.previous = previous;
		next = null;
		previous = null;
	}

	public void detach() {
		if (null == previous)
			return;
		previous.next = next;
		next.previous = previous;
		next = null;
		previous = null;
	}

	public void removeFromList() {
		if (null == previous)
			return;
		previous.next = next;
		next.previous = previous;
		next = null;
		previous = null;
	}
}
