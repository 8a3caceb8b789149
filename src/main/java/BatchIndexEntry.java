/**
 * A vertex index kept in a hash table under its vertex's key, so a shared vertex is written once.
 */
public class BatchIndexEntry extends LinkedNode {

	/**
	 * A short, so an index above 32767 reads back negative.
	 */
	short index;

	BatchIndexEntry(short index) {
		this.index = index;
	}
}
