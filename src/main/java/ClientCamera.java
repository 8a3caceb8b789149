import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a NodeList from its first node to its last, skipping the sentinel head. remove unlinks the
 * node that next or start returned last.
 */
public class ClientCamera implements Iterator {
	NodeList list;
	LinkedNode nextNode;
	LinkedNode lastReturned = null;

	public ClientCamera(NodeList list) {
		this.list = list;
		this.nextNode = list.head.next;
	}

	/** Restarts at the first node and returns it, or null for an empty list. */
	public LinkedNode start(byte unused) {
		nextNode = list.head.next;
		return (LinkedNode) next();
	}

	public LinkedNode start(int unused) {
		return start((byte) 0);
	}

	@Override
	public boolean hasNext() {
		return list.head != nextNode;
	}

	/** Returns the next node, or null once the walk is back at the head. */
	@Override
	public Object next() {
		LinkedNode node = nextNode;
		if (list.head == node) {
			lastReturned = null;
			return null;
		}
		nextNode = node.next;
		lastReturned = node;
		return node;
	}

	@Override
	public void remove() {
		if (lastReturned == null) {
			throw new IllegalStateException();
		}
		lastReturned.unlink();
		lastReturned = null;
	}
}
