public class RecentEntry extends DualNode {
	static int timestamp;
	RecentEntry next;
	RecentEntry previous;
}
