/**
 * Linked-list node that keeps one int array and one byte array together.
 */
public class ArrayPairNode extends LinkedNode {
	byte[] byteData;
	int[] intData;

	ArrayPairNode(int[] intData, byte[] byteData) {
		this.intData = intData;
		this.byteData = byteData;
	}
}
