/**
 * A vertex index kept in a hash table under its vertex's key, so a shared vertex is written once.
 */
public class VertexEntry extends LinkedNode {

	short index;

	/**
	 * The index is a short, so values above 32767 do not fit.
	 */
	VertexEntry(short index) {
		this.index = index;
	}
}
