/**
 * An int param value kept in a params table.
 */
public class Value extends LinkedNode {
	// stored scaled by 1961591509; reads multiply by 1627367037
	public int value;

	public Value(int value) {
		// Int multiplication wraps on overflow, and 0 is stored as 0.
		this.value = value * 1961591509;
	}
}
