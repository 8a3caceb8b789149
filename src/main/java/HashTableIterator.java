/**
 * Walks every node of a LongHashTable with a cursor of its own, so a walk may run while the
 * table's own search or walk is in use.
 */
public class HashTableIterator {
	LongHashTable table;
	int bucket;
	LinkedNode cursor;

	HashTableIterator(LongHashTable table) {
		this.table = table;
	}

	/** The first node, null when the table is empty. */
	LinkedNode first(int unused) {
		// Resets the cursor, so first can start a new walk at any time.
		this.bucket = 0;
		this.cursor = null;
		return this.next();
	}

	/** The node after the last one returned, null at the end. */
	LinkedNode next() {
		// A cursor equal to the previous bucket's sentinel means that bucket's chain is done.
		if (this.bucket > 0 && this.cursor != this.table.buckets[this.bucket - 1]) {
			LinkedNode node = this.cursor;
			this.cursor = node.next;
			return node;
		}
		while (this.bucket < this.table.size) {
			// An empty bucket's sentinel links to itself.
			LinkedNode sentinel = this.table.buckets[this.bucket++];
			if (sentinel.next != sentinel) {
				LinkedNode node = sentinel.next;
				this.cursor = node.next;
				return node;
			}
		}
		return null;
	}
}
