public abstract class ListNode {
	ListNode next;

	abstract void unlinkQuietly(byte arg0);
}
