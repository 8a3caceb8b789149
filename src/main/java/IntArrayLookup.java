/**
 * The IntArrayNodes by id, one table for the local player's own and one for others'.
 */
public class IntArrayLookup {
	static LongHashTable own = new LongHashTable(64);
	static LongHashTable other = new LongHashTable(64);

	IntArrayLookup() throws Throwable {
		throw new Error();
	}

	static IntArrayNode find(int id, boolean other, int unused) {
		// The parameter other hides the field, so the field is named through the class.
		return (IntArrayNode) (other ? IntArrayLookup.other : own).get((long) id);
	}
}
