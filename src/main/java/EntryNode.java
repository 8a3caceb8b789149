public class EntryNode extends LinkedNode {
	String name;
	long hash;
	int index;
	int value;
}
