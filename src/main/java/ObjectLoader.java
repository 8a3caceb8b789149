/**
 * Builds an object from its cached bytes and its descriptor font.
 */
public interface ObjectLoader {

	Object decode(byte[] data, FontData font, boolean flag);

	Object decodeWithArg(byte[] data, FontData font, boolean flag, int unused);

	Object decodeSecondary(byte[] data, FontData font, boolean flag);

	Object decodeTertiary(byte[] data, FontData font, boolean flag);

	/**
	 * The overload with a trailing int forwards to decodeWithArg, so implementers need supply only
	 * that method.
	 */
	default Object decode(byte[] data, FontData font, boolean flag, int unused) {
		return decodeWithArg(data, font, flag, unused);
	}
}
