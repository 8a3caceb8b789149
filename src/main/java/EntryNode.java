public class EntryNode extends LinkedNode {
	static String name;
	long hash;
	int index;
	int value;
}
