/**
 * Values with a count each, kept by key in ScriptOps3.table.
 */
public class ValueCounts extends LinkedNode {
	int[] values;
	int[] counts;

	/**
	 * Both arrays are kept as given and not copied.
	 */
	ValueCounts(int[] values, int[] counts) {
		this.values = values;
		this.counts = counts;
	}
}
