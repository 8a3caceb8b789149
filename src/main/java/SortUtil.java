/**
 * Sorts names together with an index array, so indices[k] keeps telling where the k-th name came
 * from.
 */
public class SortUtil implements RenderHandle {
	RenderUtil util;

	SortUtil(RenderUtil util) {
		this.util = util;
	}

	/**
	 * Both entry points run the same sort over the whole array, and the byte is not read. An empty
	 * array gives high -1, so the sort returns at once.
	 */
	static void sort(String[] names, int[] indices, byte unused) {
		quickSort(names, indices, 0, names.length - 1);
	}

	static void sortWithIndices(String[] names, int[] indices, byte unused) {
		quickSort(names, indices, 0, names.length - 1);
	}

	/**
	 * Hoare-style quicksort on [low, high] by String.compareTo. The unsigned shift keeps the
	 * middle index correct even if low + high overflows, and indices must be at least as long as
	 * names.
	 */
	static void quickSort(String[] names, int[] indices, int low, int high) {
		if (low >= high) {
			return;
		}
		String pivot = names[(low + high) >>> 1];
		int i = low;
		int j = high;
		while (i <= j) {
			while (names[i].compareTo(pivot) < 0) {
				i++;
			}
			while (names[j].compareTo(pivot) > 0) {
				j--;
			}
			// Every swap of names is repeated in indices, which keeps each name paired with its
			// index.
			if (i <= j) {
				String name = names[i];
				names[i] = names[j];
				names[j] = name;
				int index = indices[i];
				indices[i] = indices[j];
				indices[j] = index;
				i++;
				j--;
			}
		}
		quickSort(names, indices, low, j);
		quickSort(names, indices, i, high);
	}
}
