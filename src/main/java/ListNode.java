/**
 * A node of a second list, as ListSortMode, DisplayMode2 and ParticleRenderer2 use it. Its own
 * next and prev hide ActiveSession's, so a node can stand in a NodeLinkedList and in one list of
 * these at once (as DualNode does over LinkedNode): Particle is in its system's particle list and
 * in the frame's draw list.
 */
public class ListNode extends ActiveSession {
	ListNode next;
	ListNode prev;

	/** Takes the node out of its list of ListNodes; one not in such a list is left as it is. */
	void unlinkQuietly(byte unused) {
		// A null prev means not linked. next is not checked, so prev and next must be set or
		// cleared together.
		if (null == this.prev) {
			return;
		}
		this.prev.next = this.next;
		this.next.prev = this.prev;
		// Both are cleared, so a second call returns at the check above.
		this.next = null;
		this.prev = null;
	}
}
