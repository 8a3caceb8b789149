import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A queue of DualNodes behind the sentinel head, oldest first, with a cursor for first/next
 * walks. Adding a node that is in a queue already moves it here, at the tail.
 */
public class EntitySet implements Iterable {

	DualNode head = new DualNode();
	DualNode cursor;

	/**
	 * Makes renderer the one the overhead texts are projected with (RenderContext.renderer), as
	 * the region's overlays are drawn after the scene (ObjectDefinition2.redrawRegion).
	 */
	static void bindRenderer(Renderer renderer, int unused) {
		RenderContext.renderer = renderer;
	}

	public EntitySet() {
		// An empty set is the head linked to itself, and every walk stops when it reaches the
		// head.
		this.head.next = this.head;
		this.head.previous = this.head;
	}

	public void addLast(DualNode node, int unused) {
		// A node with a previous link is still in some list; unlinking it first keeps that list
		// whole.
		if (node.previous != null) {
			node.unlink2();
		}
		// Linking in just before the head puts the node at the tail.
		node.previous = this.head.previous;
		node.next = this.head;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void add(DualNode node, int unused) {
		addLast(node, unused);
	}

	/** Links node at head.next (a menu group's new top row, CameraTools.enqueue). */
	public void addFirst(DualNode node, int unused) {
		if (node.previous != null) {
			node.unlink2();
		}
		node.previous = this.head;
		node.next = this.head.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	/** The oldest node, or null; the walk goes on from it with next. */
	public DualNode first(int unused) {
		DualNode node = this.head.next;
		if (node == this.head) {
			this.cursor = null;
			return null;
		}
		// The cursor is set to the node after this one, so unlinking the returned node does not
		// break the walk.
		this.cursor = node.next;
		return node;
	}

	public DualNode next(int unused) {
		DualNode node = this.cursor;
		// A null cursor means no walk is running, or the walk already ended.
		if (node == this.head || node == null) {
			this.cursor = null;
			return null;
		}
		this.cursor = node.next;
		return node;
	}

	/** Takes the oldest node out, or gives null. */
	public DualNode pollFirst(int unused) {
		DualNode node = this.head.next;
		if (node == this.head) {
			return null;
		}
		node.unlink2();
		return node;
	}

	public DualNode removeFirst(int unused) {
		return pollFirst(unused);
	}

	public void clear(int unused) {
		// Each unlink moves head.next on, so this ends when only the head is left.
		while (this.head.next != this.head) {
			this.head.next.unlink2();
		}
	}

	public int size(int unused) {
		int count = 0;
		// Counts by walking the list, so the cost grows with the size.
		for (DualNode node = this.head.next; node != this.head; node = node.next) {
			count++;
		}
		return count;
	}

	@Override
	public Iterator iterator() {
		return new Iterator() {
			DualNode node = EntitySet.this.head.next;

			@Override
			public boolean hasNext() {
				return this.node != EntitySet.this.head;
			}

			@Override
			public Object next() {
				// Throws at the end, as the Iterator contract asks, instead of returning null.
				if (this.node == EntitySet.this.head) {
					throw new NoSuchElementException();
				}
				DualNode current = this.node;
				this.node = current.next;
				return current;
			}
		};
	}
}
