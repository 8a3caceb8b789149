public class EntityRangeSorter {

	EntityRangeSorter() throws Throwable {
		throw new Error();
	}

	/**
	 * Sorts keys[low..high] into ascending order by quicksort, moving values[i] along with keys[i].
	 * An empty range (high below low) is left as it is.
	 */
	static void sortRange(long[] keys, Object[] values, int low, int high, int unused) {
		if (low < high) {
			// The middle element is swapped to high and used as the pivot, which keeps already
			// sorted input from splitting one-sidedly.
			int middle = (low + high) / 2;
			int store = low;
			long pivot = keys[middle];
			keys[middle] = keys[high];
			keys[high] = pivot;
			Object pivotValue = values[middle];
			values[middle] = values[high];
			values[high] = pivotValue;
			for (int i = low; i < high; i++) {
				// The test is strictly less, so keys equal to the pivot end up right of it, and
				// equal keys may not keep their order.
				if (keys[i] < pivot) {
					long key = keys[i];
					keys[i] = keys[store];
					keys[store] = key;
					Object value = values[i];
					values[i] = values[store];
					// store counts the keys below the pivot; every swap moves a key and its value
					// together.
					values[store++] = value;
				}
			}
			// Puts the pivot at store, its final place, so neither recursive call touches it.
			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			sortRange(keys, values, low, store - 1, unused);
			sortRange(keys, values, store + 1, high, unused);
		}
	}
}
