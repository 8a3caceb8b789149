/**
 * A node of a list kept in order of its sort key (StatsContainer.insertSortedNode, Config.sortedNodes):
 * it stands in the list through ListNode's links.
 */
public abstract class SortableNode extends ListNode {

	/** The key the list is ordered by, smallest first. */
	abstract int getSortKey(int unused);

	/** Takes the node out of its sorted list; one not in a list is left as it is. */
	void unlink(byte unused) {
		// Removal goes through unlinkQuietly; the sort key plays no part.
		unlinkQuietly(unused);
	}
}
