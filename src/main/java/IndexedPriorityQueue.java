/*
 * Implements a binary min-heap queue over the nodes array, with a HashMap from each element to its
 * Queue2 node so contains and removal by element need no scan. Ordering uses the comparator when
 * one is given and the elements' natural Comparable order otherwise. Each node records its array
 * slot in index, written multiplied by 1961910079 and read back by multiplying by -1660219201.
 * Every sift keeps that slot current so removal can locate the node from the map. Adds, polls and
 * removals change modCount, and offer rejects any element already in the map.
 */
import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IndexedPriorityQueue extends AbstractQueue {

	int modCount = 0;

	/**
	 * Maps each held element to its node; its keys are exactly the queued elements, which is why
	 * containsKey can detect duplicates and answer contains.
	 */
	Map map;

	/**
	 * Heap array: slot i has children 2i+1 and 2i+2 and parent (i-1)>>>1, and slots at or past the
	 * real size are null.
	 */
	Queue2[] nodes;

	// stored encoded; the real count is size * -571335499
	int size;

	Comparator comparator;

	/**
	 * Moves the node at slot i toward the root while it orders before its parent, shifting each
	 * passed parent down one slot and updating its index. For example, a node in slot 4 is
	 * compared with slot 1, then slot 0.
	 */
	void siftUp(int i) {
		Queue2 node = nodes[i];
		int parent;
		for (parent = i - 1 >>> 1; i > 0 && ((comparator != null ? (comparator.compare(node.value, nodes[parent].value) < 0) : ((Comparable) node.value).compareTo(nodes[parent].value) < 0));
				i = parent, parent = i - 1 >>> 1) {
			nodes[i] = nodes[parent];
			nodes[i].index = 1961910079 * i;
		}

		nodes[i] = node;
		nodes[i].index = i * 1961910079;
	}

	void grow() {
		// Capacity grows to twice plus one, so a length-0 array becomes 1 and length 4 becomes 9.
		int length = 1 + (nodes.length << 1);
		nodes = (Queue2[]) Arrays.copyOf(nodes, length);
	}

	void growCapacity(int i) {
		int length = 1 + (nodes.length << 1);
		nodes = (Queue2[]) Arrays.copyOf(nodes, length);
	}

	/**
	 * Same sift toward the root as siftUp; offer and the removal methods call this one.
	 */
	void bubbleUp(int i, int unused) {
		Queue2 node = nodes[i];
		int parent;
		for (parent = i - 1 >>> 1; i > 0 && ((comparator != null ? (comparator.compare(node.value, nodes[parent].value) < 0) : ((Comparable) node.value).compareTo(nodes[parent].value) < 0));
				i = parent, parent = i - 1 >>> 1) {
			nodes[i] = nodes[parent];
			nodes[i].index = 1961910079 * i;
		}

		nodes[i] = node;
		nodes[i].index = i * 1961910079;
	}

	@Override
	public boolean offer(Object object) {
		// A duplicate element throws IllegalArgumentException instead of being queued twice.
		if (map.containsKey(object))
			throw new IllegalArgumentException("");
		modCount -= 1691046913;
		// The new element goes in slot i, the current real size, and the array grows first when
		// that slot is past its end.
		int i = size * -571335499;
		if (i >= nodes.length)
			growCapacity(-19836455);
		size += 742846877;
		// A first element becomes the root and needs no sift.
		if (0 == i) {
			nodes[0] = new Queue2(object, 0);
			map.put(object, nodes[0]);
		} else {
			nodes[i] = new Queue2(object, i);
			map.put(object, nodes[i]);
			bubbleUp(i, -1755555643);
		}

		return true;
	}

	@Override
	public Object peek() {
		// Returns null on an empty queue, else the root, which orders first.
		if (0 == -571335499 * size)
			return null;
		return nodes[0].value;
	}

	@Override
	public Object poll() {
		if (0 == size * -571335499)
			return null;
		modCount -= 1691046913;
		Object object = nodes[0].value;
		map.remove(object);
		size -= 742846877;
		if (0 == -571335499 * size)
			nodes[size * -571335499] = null;
		else {
			// The last node fills the root hole and its old slot is cleared before sifting down;
			// with 3 elements, size drops to 2 and slot 2 moves to slot 0.
			nodes[0] = nodes[-571335499 * size];
			nodes[0].index = 0;
			nodes[size * -571335499] = null;
			siftDown(0, 1086257707);
		}

		return object;
	}

	@Override
	public boolean remove(Object object) {
		// Dropping the map entry first means an element not in the queue returns false with
		// nothing changed.
		Queue2 node = (Queue2) map.remove(object);
		if (node == null)
			return false;
		else {
			modCount -= 1691046913;
			size -= 742846877;
			// If the removed node held the last slot, clearing that slot is enough.
			if (-571335499 * size == -1660219201 * node.index) {
				nodes[size * -571335499] = null;
				return true;
			} else {
				// Otherwise the last node fills the hole and sifts down. If it stayed put, it may
				// order before its new parent, so it is then bubbled up.
				Queue2 node2 = nodes[size * -571335499];
				nodes[-571335499 * size] = null;
				nodes[node.index * -1660219201] = node2;
				nodes[node.index * -1660219201].index = node.index * 1;
				siftDown(-1660219201 * node.index, 1402937118);
				if (node2 == nodes[node.index * -1660219201])
					bubbleUp(node.index * -1660219201, 1592163012);
			}
			return true;
		}
	}

	/**
	 * Same steps as remove(Object).
	 */
	public boolean removeObject(Object object) {
		Queue2 node = (Queue2) map.remove(object);
		if (node == null)
			return false;
		else {
			modCount -= 1691046913;
			size -= 742846877;
			if (-571335499 * size == -1660219201 * node.index) {
				nodes[size * -571335499] = null;
				return true;
			} else {
				Queue2 node2 = nodes[size * -571335499];
				nodes[-571335499 * size] = null;
				nodes[node.index * -1660219201] = node2;
				nodes[node.index * -1660219201].index = node.index * 1;
				siftDown(-1660219201 * node.index, 640975647);
				if (node2 == nodes[node.index * -1660219201])
					bubbleUp(node.index * -1660219201, -1597618248);
			}
			return true;
		}
	}

	void siftDown(int i, int unused) {
		Queue2 node = this.nodes[i];
		// Only slots below half have a left child; with size 5, half is 2, so slots 0 and 1 can
		// move down and slots 2 to 4 are leaves.
		int half = -571335499 * size >>> 1;
		while (i < half) {
			int child = 1 + (i << 1);
			Queue2 leftNode = this.nodes[child];
			int right = 2 + (i << 1);
			Queue2 rightNode = this.nodes[right];
			// pick the smaller of the two children
			if (null != comparator) {
				// The right child counts only when it lies within the size, and ties keep the left
				// child.
				if ((right < -571335499 * size) && (comparator.compare(leftNode.value, rightNode.value) > 0))
					child = right;
			} else if ((right < -571335499 * size) && (((Comparable) leftNode.value).compareTo(rightNode.value) > 0))
				child = right;
			// Stops once the node orders no later than the smaller child; otherwise that child
			// moves up and the walk continues from its slot.
			if ((comparator != null ? (comparator.compare(node.value, this.nodes[child].value) > 0)
					: ((Comparable) node.value).compareTo(this.nodes[child].value) > 0)) {
				this.nodes[i] = this.nodes[child];
				this.nodes[i].index = i * 1961910079;
				i = child;
			} else
				break;
		}
		this.nodes[i] = node;
		this.nodes[i].index = 1961910079 * i;
	}

	@Override
	public boolean contains(Object object) {
		return map.containsKey(object);
	}

	@Override
	public Object[] toArray() {
		// The superclass fills the array by iterating, then sorting gives comparator or natural
		// order. Without a comparator, each element must be Comparable or Arrays.sort throws
		// ClassCastException.
		Object[] array = super.toArray();
		if (comparator != null)
			Arrays.sort(array, comparator);
		else
			Arrays.sort(array);
		return array;
	}

	@Override
	public Iterator iterator() {
		return new QueueIterator(this);
	}

	void expand() {
		int length = 1 + (nodes.length << 1);
		nodes = (Queue2[]) Arrays.copyOf(nodes, length);
	}

	/**
	 * Same steps as remove(Object).
	 */
	public boolean removeEntry(Object object) {
		Queue2 node = (Queue2) map.remove(object);
		if (node == null)
			return false;
		else {
			modCount -= 1691046913;
			size -= 742846877;
			if (-571335499 * size == -1660219201 * node.index) {
				nodes[size * -571335499] = null;
				return true;
			} else {
				Queue2 node2 = nodes[size * -571335499];
				nodes[-571335499 * size] = null;
				nodes[node.index * -1660219201] = node2;
				nodes[node.index * -1660219201].index = node.index * 1;
				siftDown(-1660219201 * node.index, 2102379297);
				if (node2 == nodes[node.index * -1660219201])
					bubbleUp(node.index * -1660219201, 1873606477);
			}
			return true;
		}
	}

	public int getCount() {
		return -571335499 * size;
	}

	public int getLength() {
		return -571335499 * size;
	}

	public Iterator newIterator() {
		return new QueueIterator(this);
	}

	/**
	 * Same steps as offer, including rejection of duplicates.
	 */
	public boolean addElement(Object object) {
		if (map.containsKey(object))
			throw new IllegalArgumentException("");
		modCount -= 1691046913;
		int i = size * -571335499;
		if (i >= nodes.length)
			growCapacity(-19836455);
		size += 742846877;
		if (0 == i) {
			nodes[0] = new Queue2(object, 0);
			map.put(object, nodes[0]);
		} else {
			nodes[i] = new Queue2(object, i);
			map.put(object, nodes[i]);
			bubbleUp(i, 2028706086);
		}

		return true;
	}

	/**
	 * Same steps as poll.
	 */
	public Object pollHead() {
		if (0 == size * -571335499)
			return null;
		modCount -= 1691046913;
		Object object = nodes[0].value;
		map.remove(object);
		size -= 742846877;
		if (0 == -571335499 * size)
			nodes[size * -571335499] = null;
		else {
			nodes[0] = nodes[-571335499 * size];
			nodes[0].index = 0;
			nodes[size * -571335499] = null;
			siftDown(0, 1606306849);
		}

		return object;
	}

	/**
	 * Same steps as remove(Object).
	 */
	public boolean removeNode(Object object) {
		Queue2 node = (Queue2) map.remove(object);
		if (node == null)
			return false;
		else {
			modCount -= 1691046913;
			size -= 742846877;
			if (-571335499 * size == -1660219201 * node.index) {
				nodes[size * -571335499] = null;
				return true;
			} else {
				Queue2 node2 = nodes[size * -571335499];
				nodes[-571335499 * size] = null;
				nodes[node.index * -1660219201] = node2;
				nodes[node.index * -1660219201].index = node.index * 1;
				siftDown(-1660219201 * node.index, 2072883566);
				if (node2 == nodes[node.index * -1660219201])
					bubbleUp(node.index * -1660219201, -48074223);
			}
			return true;
		}
	}

	/**
	 * Same steps as remove(Object).
	 */
	public boolean removeNodeCopy(Object object) {
		Queue2 node = (Queue2) map.remove(object);
		if (node == null)
			return false;
		else {
			modCount -= 1691046913;
			size -= 742846877;
			if (-571335499 * size == -1660219201 * node.index) {
				nodes[size * -571335499] = null;
				return true;
			} else {
				Queue2 node2 = nodes[size * -571335499];
				nodes[-571335499 * size] = null;
				nodes[node.index * -1660219201] = node2;
				nodes[node.index * -1660219201].index = node.index * 1;
				siftDown(-1660219201 * node.index, 1665546385);
				if (node2 == nodes[node.index * -1660219201])
					bubbleUp(node.index * -1660219201, -383763224);
			}
			return true;
		}
	}

	/**
	 * Same steps as remove(Object).
	 */
	public boolean removeNodeAlt(Object object) {
		Queue2 node = (Queue2) map.remove(object);
		if (node == null)
			return false;
		else {
			modCount -= 1691046913;
			size -= 742846877;
			if (-571335499 * size == -1660219201 * node.index) {
				nodes[size * -571335499] = null;
				return true;
			} else {
				Queue2 node2 = nodes[size * -571335499];
				nodes[-571335499 * size] = null;
				nodes[node.index * -1660219201] = node2;
				nodes[node.index * -1660219201].index = node.index * 1;
				siftDown(-1660219201 * node.index, 704984338);
				if (node2 == nodes[node.index * -1660219201])
					bubbleUp(node.index * -1660219201, 1308383269);
			}
			return true;
		}
	}

	@Override
	public int size() {
		return -571335499 * size;
	}

	public Object[] toSortedArray() {
		Object[] array = super.toArray();
		if (comparator != null)
			Arrays.sort(array, comparator);
		else
			Arrays.sort(array);
		return array;
	}

	/**
	 * Creates an empty natural-order queue with initial capacity i. A value of 0 works because the
	 * first add grows the array to 1, while a negative i throws NegativeArraySizeException.
	 */
	public IndexedPriorityQueue(int i) {
		this(i, null);
	}

	public int getSizeValue() {
		return -571335499 * size;
	}

	public boolean containsElement(Object object) {
		return map.containsKey(object);
	}

	public boolean hasElement(Object object) {
		return map.containsKey(object);
	}

	public boolean hasItem(Object object) {
		return map.containsKey(object);
	}

	/**
	 * Same sift toward the root as siftUp.
	 */
	void moveUp(int i) {
		Queue2 node = this.nodes[i];
		int parent;
		for (parent = i - 1 >>> 1; i > 0 && ((comparator != null ? (comparator.compare(node.value, this.nodes[parent].value) < 0)
				: ((Comparable) node.value).compareTo(this.nodes[parent].value) < 0)); i = parent, parent = i - 1 >>> 1) {
			this.nodes[i] = this.nodes[parent];
			this.nodes[i].index = 1961910079 * i;
		}
		this.nodes[i] = node;
		this.nodes[i].index = 1961910079 * i;
	}

	public Object[] toSortedArrayA() {
		Object[] array = super.toArray();
		if (comparator != null)
			Arrays.sort(array, comparator);
		else
			Arrays.sort(array);
		return array;
	}

	public Object[] toSortedArrayB() {
		Object[] array = super.toArray();
		if (comparator != null)
			Arrays.sort(array, comparator);
		else
			Arrays.sort(array);
		return array;
	}

	/**
	 * A null comparator means natural ordering for every comparison.
	 */
	public IndexedPriorityQueue(int i, Comparator comparator) {
		nodes = new Queue2[i];
		map = new HashMap<>();
		this.comparator = comparator;
	}

	public Iterator iteratorFresh() {
		return new QueueIterator(this);
	}

	/**
	 * Takes the secondary path when useSecondary is set and the primary one otherwise, then passes
	 * its component and config with the script state to setComponentPosition.
	 */
	static final void scheduleNode(ScriptState state, byte mode) {
		CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
		FloatFieldComparator.setComponentPosition(path.component, path.config, state, (short) 8336);
	}
}
