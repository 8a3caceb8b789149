/*
 * Walks the nodes array of an IndexedPriorityQueue in stored order, starting at index 0. The
 * constructor records the queue's modCount, and each fetch compares against it, so any queue
 * change made after the iterator was built makes the next fetch throw. The four fetch methods
 * share one body, as do the four has-more checks. Removal is unsupported. The file also holds
 * static helpers for starting the loader thread, filling the key map and answering component
 * script queries.
 */
import java.awt.event.KeyEvent;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class QueueIterator implements Iterator {
	/**
	 * Captured once from the queue, so one iterator cannot survive a change to its queue.
	 */
	int expectedModCount;
	int cursor = 0;
	IndexedPriorityQueue queue;

	@Override
	public boolean hasNext() {
		return cursor * -314049449 < queue.size * -571335499;
	}

	public void throwUnsupported() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object next() {
		// The change check runs before the bounds check, so a changed queue throws
		// ConcurrentModificationException even when no elements remain.
		if (1362842623 * queue.modCount != 1507856165 * expectedModCount) {
			throw new ConcurrentModificationException();
		} else if (-314049449 * cursor < queue.size * -571335499) {
			Object value = queue.nodes[-314049449 * cursor].value;
			// The cursor changes only after the value is taken from the index just checked.
			cursor -= 1954107545;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	@Override
	public void remove() {
		// Every removal entry point throws.
		throw new UnsupportedOperationException();
	}

	public boolean hasMoreItems() {
		return cursor * -314049449 < queue.size * -571335499;
	}

	public boolean hasRemaining() {
		return cursor * -314049449 < queue.size * -571335499;
	}

	public boolean hasNextEntry() {
		return cursor * -314049449 < queue.size * -571335499;
	}

	/**
	 * Same body as next.
	 */
	public Object nextEntry() {
		if (1362842623 * queue.modCount != 1507856165 * expectedModCount) {
			throw new ConcurrentModificationException();
		} else if (-314049449 * cursor < queue.size * -571335499) {
			Object value = queue.nodes[-314049449 * cursor].value;
			cursor -= 1954107545;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	/**
	 * Same body as next.
	 */
	public Object nextValue() {
		if (1362842623 * queue.modCount != 1507856165 * expectedModCount) {
			throw new ConcurrentModificationException();
		} else if (-314049449 * cursor < queue.size * -571335499) {
			Object value = queue.nodes[-314049449 * cursor].value;
			cursor -= 1954107545;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	/**
	 * Same body as next.
	 */
	public Object nextItem() {
		if (1362842623 * queue.modCount != 1507856165 * expectedModCount) {
			throw new ConcurrentModificationException();
		} else if (-314049449 * cursor < queue.size * -571335499) {
			Object value = queue.nodes[-314049449 * cursor].value;
			cursor -= 1954107545;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	public void removeUnsupported() {
		throw new UnsupportedOperationException();
	}

	QueueIterator(IndexedPriorityQueue queue) {
		expectedModCount = 237129555 * queue.modCount;
		this.queue = queue;
	}

	/**
	 * With a current loading stage, builds a LoaderThread from the start time, the stage's done
	 * label for client.gameDisplay, its slot and the stage itself. It then runs it on a new
	 * unnamed Thread. Both static holders are replaced on each such call.
	 */
	static void startLoaderThread(int unused) {
		// With no loading stage, nothing starts, and the loader thread keeps its previous
		// values.
		if (CacheStore.currentState == null) {
			return;
		} else {
			LoaderHolder.loaderThread = new LoaderThread();
			LoaderHolder.loaderThread.configure(CollisionFalloffCalculator.startTime * -6082504806996193511L,
					CacheStore.currentState.labelDone.getLabel(client.gameDisplay, (byte) 9),
					-150404965 * CacheStore.currentState.slot, CacheStore.currentState, -626350855);
			MapUtil.loadThread = new Thread(LoaderHolder.loaderThread, "");
			MapUtil.loadThread.start();
		}
	}

	/**
	 * Sets twelve punctuation key codes to the client's own key numbers; other entries of the
	 * table are left as they were.
	 */
	static void initKeyMap(int unused) {
		KeyCodeTable.keyCodeMap[KeyEvent.VK_COMMA] = 71;
		KeyCodeTable.keyCodeMap[KeyEvent.VK_MINUS] = 26;
		KeyCodeTable.keyCodeMap[KeyEvent.VK_PERIOD] = 72;
		KeyCodeTable.keyCodeMap[KeyEvent.VK_SLASH] = 73;
		KeyCodeTable.keyCodeMap[KeyEvent.VK_SEMICOLON] = 57;
		KeyCodeTable.keyCodeMap[KeyEvent.VK_EQUALS] = 27;
		KeyCodeTable.keyCodeMap[KeyEvent.VK_OPEN_BRACKET] = 42;
		KeyCodeTable.keyCodeMap[KeyEvent.VK_BACK_SLASH] = 74;
		KeyCodeTable.keyCodeMap[KeyEvent.VK_CLOSE_BRACKET] = 43;
		KeyCodeTable.keyCodeMap[KeyEvent.VK_BACK_QUOTE] = 28;
		KeyCodeTable.keyCodeMap[KeyEvent.VK_QUOTE] = 58;
		KeyCodeTable.keyCodeMap[KeyEvent.VK_NUMBER_SIGN] = 59;
	}

	static final void popIntToField(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		// Stores the int stack entry at the adjusted size, times the factor, into the component.
		component.fieldValue = state.intStack[(state.intStackSize -= -1158629699) * -117934955] * 1383140155;
	}

	/**
	 * Writes the stat requirement count for the entry whose id comes from the stack, or 0 when
	 * that entry has none.
	 */
	static final void getArrayLength(ScriptState state, int unused) {
		int id = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// The quest loader's count of stat requirements, the rows CodecFactory and UrlCodec read by index.
		VisibilityCondition group = ResourceFault.resourceRegistry.getEntryWithKey(id, (short) 24);
		if (null == group.skillLevels) {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
		} else {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = group.skillLevels.length;
		}
	}

	/**
	 * Looks up the component named by the stack entry; a component with no children array yields
	 * 0.
	 */
	static final void countChildren(ScriptState state, int unused) {
		Component2 component = ComponentLookup.getInterfaceComponent(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (byte) 46);
		if (null == component.children) {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
		} else {
			int count = component.children.length;

			// The count stops at the first empty child slot.
			for (int index = 0; index < component.children.length; ++index) {
				if (null == component.children[index]) {
					count = index;
					break;
				}
			}

			// For example, children [a, b, null, c] give a count of 2.
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = count;
		}
	}
}
