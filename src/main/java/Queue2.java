/**
 * A node of IndexedPriorityQueue's heap: the element and its place in the heap (stored scaled,
 * read as index * -1660219201). The static part holds the sprites of the queued markers.
 */
public class Queue2 {
	/** The marker sprites, by marker kind; dropped with the other sprite caches. */
	static Slot[] queueSlots;
	static Slot[] sprites;

	Object value;
	int index;

	Queue2(Object value, int index) {
		this.value = value;
		this.index = index * 1961910079;
	}
}
