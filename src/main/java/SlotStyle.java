/**
 * The style of one slot the server sets (SET_SLOT_STYLE): the default style, or the bytes it sends.
 */
public class SlotStyle {
	byte[] data;

	SlotStyle() {
	}

	/** Keeps the packet's bytes from the style on, to the end of the game packet being read. */
	SlotStyle(Buffer buffer, Object parent) {
		int start = buffer.position * 126215893;
		// The end is capped at the array's length, so the copy never reads past it.
		int length = Math.min(buffer.data.length, -1117033501 * client.network.tempCounter) - start;
		// If start is past the end, the length is negative and the array is left empty instead of
		// throwing.
		data = new byte[Math.max(0, length)];
		System.arraycopy(buffer.data, start, data, 0, data.length);
	}
}
