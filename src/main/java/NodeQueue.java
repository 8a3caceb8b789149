/**
 * A queue of DualNodes on their second links, oldest first, behind a sentinel. Adding a node that
 * is already queued moves it to the tail.
 */
public class NodeQueue {
	DualNode sentinel = new DualNode();

	public NodeQueue() {
		// The sentinel links to itself, so an empty queue needs no null checks.
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}

	public void addLast(DualNode node, int unused) {
		if (node.previous != null) {
			node.unlink2();
		}
		// New nodes go just before the sentinel, which is the tail.
		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public DualNode peekFirst(int unused) {
		DualNode node = this.sentinel.next;
		return node == this.sentinel ? null : node;
	}

	public void clear(int unused) {
		// Each unlink2 advances sentinel.next. The loop ends when only the sentinel remains.
		while (this.sentinel.next != this.sentinel) {
			this.sentinel.next.unlink2();
		}
	}
}
