import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A hash table of linked nodes keyed by a long. Each bucket is a circular list behind a sentinel
 * node; several nodes may share a key. Keys are stored on the node scaled, as node.key's readers
 * expect. get starts a search that getNextWithKey (and getNext, right after get) continues;
 * first/getFirst/firstEntry start a walk over every node that next/getNext/nextEntry continues.
 */
public class LongHashTable implements Iterable {

	LinkedNode[] buckets;
	int size;
	LinkedNode searchCursor;
	long searchKey;
	boolean searching;
	int walkBucket;
	LinkedNode walkCursor;

	public LongHashTable(int size) {
		this.size = size;
		buckets = new LinkedNode[size];
		for (int i = 0; i < size; i++) {
			LinkedNode sentinel = new LinkedNode();
			sentinel.previous = sentinel;
			sentinel.next = sentinel;
			buckets[i] = sentinel;
		}
	}

	static long keyOf(LinkedNode node) {
		// keyOf must undo the scaling in put, or get and the search methods never match a key.
		return node.key * -3545590250604181279L;
	}

	LinkedNode bucket(long key) {
		// size must be a power of two for this mask to reach every bucket. For example, size 8 and
		// key 13 give bucket 5.
		return buckets[(int) (key & (long) (size - 1))];
	}

	/** The first node under key, as get. */
	public LinkedNode getNode(long key) {
		return get(key);
	}

	public LinkedNode get(long key) {
		searchKey = key;
		searching = true;
		LinkedNode sentinel = bucket(key);
		for (searchCursor = sentinel.next; searchCursor != sentinel; searchCursor = searchCursor.next) {
			if (keyOf(searchCursor) == key) {
				LinkedNode found = searchCursor;
				// The cursor moves past the found node so getNextWithKey resumes after it.
				searchCursor = searchCursor.next;
				return found;
			}
		}
		// After a miss the cursor is null, so getNextWithKey returns null at once.
		searchCursor = null;
		return null;
	}

	public LinkedNode getNextWithKey(int unused) {
		if (searchCursor == null) {
			return null;
		}
		// Only this bucket can hold searchKey, so the search ends at its sentinel.
		LinkedNode sentinel = bucket(searchKey);
		for (; searchCursor != sentinel; searchCursor = searchCursor.next) {
			if (keyOf(searchCursor) == searchKey) {
				LinkedNode found = searchCursor;
				searchCursor = searchCursor.next;
				return found;
			}
		}
		searchCursor = null;
		return null;
	}

	/**
	 * Adds node at the tail of its key's bucket, unlinking it from any list it was in.
	 */
	public void put(LinkedNode node, long key) {
		// A node that was never linked has a null next and is placed directly.
		if (node.next != null) {
			node.unlink();
		}
		LinkedNode sentinel = bucket(key);
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
		node.key = key * 7863879224277138209L;
	}

	public void clear(byte unused) {
		for (int i = 0; i < size; i++) {
			LinkedNode sentinel = buckets[i];
			while (sentinel.next != sentinel) {
				sentinel.next.unlink();
			}
		}
		// Both cursors are dropped, so a search or walk in progress ends instead of reading
		// unlinked nodes.
		searchCursor = null;
		walkCursor = null;
	}

	/** The same emptying as clear, in the form the game-state reset calls it (client.sceneObjects). */
	public void reset(int unused) {
		clear((byte) 0);
	}

	public LinkedNode first(short unused) {
		// With searching false, getNext continues this walk instead of a key search.
		searching = false;
		walkBucket = 0;
		walkCursor = null;
		return next(0);
	}

	public LinkedNode getFirst(short unused) {
		return first(unused);
	}

	public LinkedNode firstEntry(short unused) {
		return first(unused);
	}

	public LinkedNode next(int unused) {
		// buckets[walkBucket - 1] is the current bucket's sentinel; reaching it means that bucket
		// is done. walkCursor is set only after walkBucket has been incremented.
		if (walkCursor != null && walkCursor != buckets[walkBucket - 1]) {
			LinkedNode node = walkCursor;
			walkCursor = node.next;
			return node;
		}
		while (walkBucket < size) {
			LinkedNode sentinel = buckets[walkBucket++];
			if (sentinel.next != sentinel) {
				LinkedNode node = sentinel.next;
				walkCursor = node.next;
				return node;
			}
		}
		walkCursor = null;
		return null;
	}

	public LinkedNode nextEntry(int unused) {
		return next(unused);
	}

	/**
	 * After get this goes on with the nodes of the same key; after a first call it goes on with
	 * the walk.
	 */
	public LinkedNode getNext(int unused) {
		return searching ? getNextWithKey(unused) : next(unused);
	}

	public int count(byte unused) {
		int count = 0;
		for (int i = 0; i < size; i++) {
			LinkedNode sentinel = buckets[i];
			for (LinkedNode node = sentinel.next; node != sentinel; node = node.next) {
				count++;
			}
		}
		return count;
	}

	public int countNodes(byte unused) {
		return count(unused);
	}

	public int size(byte unused) {
		return count(unused);
	}

	/**
	 * Writes every node into out in bucket order and returns how many were written.
	 */
	public int copyTo(LinkedNode[] out, int unused) {
		int count = 0;
		for (int i = 0; i < size; i++) {
			LinkedNode sentinel = buckets[i];
			for (LinkedNode node = sentinel.next; node != sentinel; node = node.next) {
				// out must hold at least count() nodes, or the store throws
				// ArrayIndexOutOfBoundsException.
				out[count++] = node;
			}
		}
		return count;
	}

	public int fillArray(LinkedNode[] out, int unused) {
		return copyTo(out, unused);
	}

	@Override
	public Iterator iterator() {
		return new Iterator() {
			// The iterator keeps its own position, apart from the first/next walk cursors.
			int bucket = 0;
			LinkedNode cursor = null;
			LinkedNode last = null;

			LinkedNode advance() {
				if (cursor != null && cursor != buckets[bucket - 1]) {
					return cursor;
				}
				while (bucket < size) {
					LinkedNode sentinel = buckets[bucket++];
					if (sentinel.next != sentinel) {
						return cursor = sentinel.next;
					}
				}
				return cursor = null;
			}

			@Override
			public boolean hasNext() {
				return advance() != null;
			}

			@Override
			public Object next() {
				LinkedNode node = advance();
				if (node == null) {
					throw new NoSuchElementException();
				}
				last = node;
				// The cursor moves past the node before it is returned, so remove can unlink it
				// without breaking the walk.
				cursor = node.next;
				return node;
			}

			@Override
			public void remove() {
				if (last == null) {
					throw new IllegalStateException();
				}
				last.unlink();
				// Cleared so that a second remove without a next throws IllegalStateException.
				last = null;
			}
		};
	}
}
