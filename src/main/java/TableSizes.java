/**
 * Sizes a hash table for a number of entries: the smallest power of two holding them all.
 */
public class TableSizes {
	TableSizes() throws Throwable {
		throw new Error();
	}

	static int forEntries(int count, short unused) {
		// Example: count 5 gives 8, count 8 gives 8, and count 0 or less gives 1. count must not
		// exceed 1 << 30, the largest power of two an int holds.
		int size = 1;
		while (size < count)
			size <<= 1;
		return size;
	}
}
