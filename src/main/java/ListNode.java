/**
 * List node as ListSortMode and ParticleRenderer2 use it.
 */
public abstract class ListNode {
	ListNode next;
	ListNode prev;

	abstract void unlinkQuietly(byte arg0);
}
