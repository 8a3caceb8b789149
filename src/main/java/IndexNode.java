/**
 * A vertex index kept in a hash table under its vertex's key, so a shared vertex is written once.
 */
public class IndexNode extends LinkedNode {

	/**
	 * Sixteen bits, matching the 16-bit indices IndexStream writes.
	 */
	short index;

	IndexNode(short index) {
		this.index = index;
	}
}
