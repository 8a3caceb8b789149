/**
 * The int values kept under one id, such as the item ids of an inventory.
 */
public class IntArrayNode extends LinkedNode {
	/**
	 * Held as given; no copy is made here.
	 */
	int[] values;

	IntArrayNode(int[] values) {
		this.values = values;
	}
}
