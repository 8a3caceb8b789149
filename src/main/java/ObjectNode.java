/**
 * List node wrapping one object of any type; null is accepted.
 */
public class ObjectNode extends LinkedNode {
	public Object value;

	public ObjectNode(Object object_) {
		value = object_;
	}

	// 0 when the type does not match, otherwise 1 for even values and 2 for odd ones
	static byte getTypeCode(int typeId, int value, int unused) {
		if (1321382897 * WidgetType.primary.id != typeId) {
			return (byte) 0;
		}
		if (0 == (value & 0x1)) {
			return (byte) 1;
		}
		return (byte) 2;
	}
}
