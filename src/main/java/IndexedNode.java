/**
 * A vertex index kept in a hash table under its vertex's key, so a shared vertex is written once.
 */
public class IndexedNode extends LinkedNode {

	/**
	 * Sixteen bits, matching the 16-bit indices IndexStream writes.
	 */
	short index;

	IndexedNode(short index) {
		this.index = index;
	}
}
