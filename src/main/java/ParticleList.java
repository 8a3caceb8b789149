/**
 * A list of ListNodes around a sentinel: the particles a ClientContext draws in one frame, and the
 * sorted nodes of Config.sortedNodes (StatsContainer.insertSortedNode), walked with getFirst/getNext.
 */
public class ParticleList {
	ListNode sentinel = new ListNode();

	ParticleList() {
		// Empty means the sentinel points to itself both ways; getFirst and clear test for that.
		this.sentinel.next = this.sentinel;
		this.sentinel.prev = this.sentinel;
	}

	/** Adds node at the end; a node in another list of ListNodes leaves it first. */
	void append(ListNode node, int unused) {
		ListSortMode.insertNodeAfter(node, this.sentinel, 1053260201);
	}

	/** Where getFirst/getNext stand: the node returned last. */
	ListNode cursor;

	/** The first node, or null when the list is empty; getNext goes on from it. */
	ListNode getFirst(int unused) {
		ListNode node = this.sentinel.next;
		this.cursor = node == this.sentinel ? null : node;
		return this.cursor;
	}

	/** The node after the one getFirst/getNext returned last, or null at the end. */
	ListNode getNext(int unused) {
		if (this.cursor == null) {
			return null;
		}
		ListNode node = this.cursor.next;
		// A null next, as after the cursor node was unlinked, also ends the walk.
		this.cursor = node == this.sentinel || node == null ? null : node;
		return this.cursor;
	}

	/** append under the name the sorted list (Config.sortedNodes) uses. */
	void addLast(ListNode node, int unused) {
		append(node, unused);
	}

	/** Empties the list. */
	void clear() {
		// Each pass must take the head out; if unlinkQuietly left it linked, the loop would not
		// end.
		while (this.sentinel.next != this.sentinel) {
			this.sentinel.next.unlinkQuietly((byte) 0);
		}
	}
}
