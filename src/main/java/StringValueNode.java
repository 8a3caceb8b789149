/**
 * A string param of a definition's param table (FrameDef reads them by key).
 */
public class StringValueNode extends Node {
	String value;

	/**
	 * The string is kept as given; null is not rejected.
	 */
	StringValueNode(String value) {
		this.value = value;
	}
}
