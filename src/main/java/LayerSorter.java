/**
 * Orders effect layers by their sort keys.
 */
public class LayerSorter {

	LayerSorter() throws Throwable {
		throw new Error();
	}

	/**
	 * Quicksorts keys over the inclusive range low..high, ascending, and applies every swap to
	 * layers too, so each layer stays with its key. A range of zero or one element is left as is.
	 */
	static void sort(int[] keys, Object[] layers, int low, int high, int unused) {
		if (low < high) {
			// The middle key is the pivot, moved to high so the loop can scan low to high - 1.
			int mid = (low + high) / 2;
			int store = low;
			int pivot = keys[mid];
			keys[mid] = keys[high];
			keys[high] = pivot;
			Object pivotLayer = layers[mid];
			layers[mid] = layers[high];
			layers[high] = pivotLayer;
			// Alternates the comparison on equal keys so runs of duplicates split evenly; the mask
			// is 0 for Integer.MAX_VALUE because pivot + 1 would wrap.
			int mask = pivot == Integer.MAX_VALUE ? 0 : 1;
			for (int j = low; j < high; j++) {
				// With pivot 5, a key of 5 goes left at j = 3 (5 < 6) and stays right at j = 4 (5
				// < 5 fails).
				if (keys[j] < pivot + (j & mask)) {
					int key = keys[j];
					keys[j] = keys[store];
					keys[store] = key;
					Object layer = layers[j];
					layers[j] = layers[store];
					layers[store++] = layer;
				}
			}
			// store is the pivot's final place; every key left of it passed the test above.
			keys[high] = keys[store];
			keys[store] = pivot;
			layers[high] = layers[store];
			layers[store] = pivotLayer;
			// The pivot's own slot is in neither half, so each call shrinks the range.
			sort(keys, layers, low, store - 1, unused);
			sort(keys, layers, store + 1, high, unused);
		}
	}
}
