import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a NodeList from its first node to its last, skipping the sentinel head (a MenuList from
 * its last node back, in MenuList.first's order), or a menu group's row queue (MenuGroup.entries)
 * by the rows' DualNode links. remove unlinks the node that next or start returned last.
 */
public class ClientCamera implements Iterator {
	NodeList list;
	LinkedNode nextNode;
	LinkedNode lastReturned = null;
	boolean fromLast;
	EntitySet queue;
	DualNode nextQueued;

	public ClientCamera(NodeList list) {
		this.list = list;
		// A MenuList is walked from its last node back, so next follows the previous links.
		this.fromLast = list instanceof MenuList;
		this.nextNode = this.fromLast ? list.head.previous : list.head.next;
	}

	public ClientCamera(EntitySet queue) {
		this.queue = queue;
		// Setting queue is what selects a queue walk; list and fromLast are then ignored.
		this.nextQueued = queue.head.next;
	}

	/** Restarts at the first node and returns it, or null for an empty list. */
	public LinkedNode start(byte unused) {
		if (queue != null) {
			nextQueued = queue.head.next;
		} else {
			nextNode = fromLast ? list.head.previous : list.head.next;
		}
		return (LinkedNode) next();
	}

	public LinkedNode start(int unused) {
		return start((byte) 0);
	}

	@Override
	public boolean hasNext() {
		// The walk is over when the next node is the head again. An empty list starts there.
		return queue != null ? queue.head != nextQueued : list.head != nextNode;
	}

	/** Returns the next node, or null once the walk is back at the head. */
	@Override
	public Object next() {
		if (queue != null) {
			DualNode queued = nextQueued;
			if (queue.head == queued) {
				// Clearing lastReturned here makes a remove right after the end throw.
				lastReturned = null;
				return null;
			}
			nextQueued = queued.next;
			lastReturned = queued;
			return queued;
		}
		LinkedNode node = nextNode;
		if (list.head == node) {
			lastReturned = null;
			return null;
		}
		// The next node is taken before this one is returned, so removing this one does not break
		// the walk.
		nextNode = fromLast ? node.previous : node.next;
		lastReturned = node;
		return node;
	}

	@Override
	public void remove() {
		// Calling remove twice, or before any next, throws, as Iterator requires.
		if (lastReturned == null) {
			throw new IllegalStateException();
		}
		// Queue rows are linked through their DualNode links, so they are unlinked from those.
		if (queue != null) {
			((DualNode) lastReturned).unlink2();
		} else {
			lastReturned.unlink();
		}
		lastReturned = null;
	}
}
