/**
 * A linked-list node that carries a name string and an integer index.
 */
public class EntryNode extends LinkedNode {
	String name;
	int index;
}
