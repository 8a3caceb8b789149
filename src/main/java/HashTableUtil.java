/**
 * Helpers over LongHashTable.
 */
public class HashTableUtil {

	HashTableUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Adds a bare node under id unless id is -1 or the table holds it already, so each id is kept
	 * once.
	 */
	public static void putDefaultEntry(int id, LongHashTable table, int unused) {
		// -1 stands for no id and is never stored.
		if (id != -1 && table.get((long) id) == null) {
			table.put(new LinkedNode(), (long) id);
		}
	}
}
