/**
 * A list of ListNodes around a sentinel: the particles a ClientContext draws in one frame.
 */
public class ParticleList {
	ListNode sentinel = new ListNode();

	ParticleList() {
		this.sentinel.next = this.sentinel;
		this.sentinel.prev = this.sentinel;
	}

	/** Adds node at the end; a node in another list of ListNodes leaves it first. */
	void append(ListNode node, int unused) {
		ListSortMode.insertNodeAfter(node, this.sentinel, 1053260201);
	}

	/** Empties the list. */
	void clear() {
		while (this.sentinel.next != this.sentinel) {
			this.sentinel.next.unlinkQuietly((byte) 0);
		}
	}
}
