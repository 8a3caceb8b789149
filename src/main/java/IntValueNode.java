/**
 * An int held in a table: a definition's int param (FrameDef), a cached size (SizeResolverTable).
 * value is stored scaled; readers multiply by 1627367037.
 */
public class IntValueNode extends Node {
	int value;

	IntValueNode(int value) {
		// Pass the plain value; the constructor applies the scale itself.
		this.value = value * 1961591509;
	}
}
