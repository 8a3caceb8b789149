/**
 * Converts text to and from form-style URL encoding. ASCII letters, digits and . - * _ pass
 * through, and space becomes '+'. Any other character becomes '%' plus two uppercase hex digits of
 * the one byte that ByteUtil.encodeCp1252Char returns for it. The five encoders share this logic
 * and differ only in the constant they pass to that call. The two decoders reverse it, accept
 * either hex case, and turn '+' back into space. A script stack handler that replaces two stack
 * values with a registry lookup sits alongside.
 */
public class UrlCodec {
	UrlCodec() throws Throwable {
		// Throws on construction, so the class is used only through its static methods.
		throw new Error();
	}

	public static String encodeUrlComponent(final CharSequence seq) {
			final int length = seq.length();
			// Sized for the all-passthrough case. Each escaped character adds three characters, so
			// the builder can grow past this.
			final StringBuilder builder = new StringBuilder(length);
			for (int i = 0; i < length; i++) {
				final char character = seq.charAt(i);

				// Permitted characters
				if ((character >= 'a' && character <= 'z') || (character >= 'A' && character <= 'Z')
						|| (character >= '0' && character <= '9') || character == '.' || character == '-' || character == '*' || character == '_') {
					builder.append(character);
					continue;
				}
				// Space
				if (character == ' ') {
					builder.append('+');
					continue;
				}
				// Others
				final byte byteChar = ByteUtil.encodeCp1252Char(character, (byte) 11);
				builder.append('%');
				// byteChar is signed, so >> 4 sign-extends and & 0xF keeps just the high nibble.
				// For 0xE9 (-23), -23 >> 4 is -2 and & 0xF gives 14 ('E'). The low nibble, -23 &
				// 0xF, gives 9, producing %E9.
				int b = byteChar >> 4 & 0xF;
				if (b >= 10)
					builder.append((char)('A' + b - 10));
				else
					builder.append((char)('0' + b));
				b = byteChar & 0xF;
				if (b >= 10)
					builder.append((char)('A' + b - 10));
				else
					builder.append((char)('0' + b));
			}
			return builder.toString();
		}
	
	public static String decodeUrlComponent(final String url) {
		final StringBuilder decodedUrl = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char chr = url.charAt(i);

			// decode
			if (chr == '%' && url.length() > i + 2) {
				int decoded;
				chr = url.charAt(i + 1);
				if (chr >= '0' && chr <= '9') {
					// chr - 48 maps '0'..'9' to 0..9, and (chr + 10) - 97 or - 65 maps 'a'..'f' or
					// 'A'..'F' to 10..15. The first digit is weighted by 16.
					decoded = (chr - 48) * 16;
				} else if (chr >= 'a' && chr <= 'f') {
					decoded = ((chr + 10) - 97) * 16;
				} else if (chr >= 'A' && chr <= 'F') {
					decoded = ((chr + 10) - 65) * 16;
				} else {
					// A non-hex digit copies only the '%' and leaves i in place, so the following
					// characters are read again as ordinary text: "%zz" stays "%zz".
					decodedUrl.append('%');
					continue;
				}
				chr = url.charAt(i + 2);
				if (chr >= '0' && chr <= '9') {
					decoded += chr - 48;
				} else if (chr >= 'a' && chr <= 'f') {
					decoded += (chr + 10) - 97;
				} else if (chr >= 'A' && chr <= 'F') {
					decoded += (chr + 10) - 65;
				} else {
					decodedUrl.append('%');
					continue;
				}
				// A zero byte, or one that Cp1252Codec.isDefinedByte rejects, appends nothing. i
				// still advances, so "%00" vanishes from the output entirely.
				if (0 != decoded && Cp1252Codec.isDefinedByte((byte) decoded))
					decodedUrl.append(ByteDecoder.toChar((byte) decoded, (short)13380));
				// Skips the two hex digits; the loop's own i++ then moves past the triple.
				i += 2;
			} else if (chr == '+') {
				chr = ' ';
				decodedUrl.append(chr);
			} else
				decodedUrl.append(chr);

		}
		return decodedUrl.toString();
	}

	/**
	 * Same output rules as encodeUrlComponent; only the constant passed to encodeCp1252Char
	 * differs.
	 */
	public static String encodeUrlComponentPlain(final CharSequence seq) {
		final int length = seq.length();
		final StringBuilder builder = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			final char character = seq.charAt(i);

			// Permitted characters
			if ((character >= 'a' && character <= 'z') || (character >= 'A' && character <= 'Z')
					|| (character >= '0' && character <= '9') || character == '.' || character == '-' || character == '*' || character == '_') {
				builder.append(character);
				continue;
			}
			// Space
			if (character == ' ') {
				builder.append('+');
				continue;
			}
			// Others
			final byte byteChar = ByteUtil.encodeCp1252Char(character, (byte)41);
			builder.append('%');
			int b = byteChar >> 4 & 0xF;
			if (b >= 10)
				builder.append((char)('A' + b - 10));
			else
				builder.append((char)('0' + b));
			b = byteChar & 0xF;
			if (b >= 10)
				builder.append((char)('A' + b - 10));
			else
				builder.append((char)('0' + b));
		}
		return builder.toString();
	}

	/**
	 * Same output rules as encodeUrlComponent; only the constant passed to encodeCp1252Char
	 * differs.
	 */
	public static String encodeUrlComponentSafe(final CharSequence seq) {
		final int length = seq.length();
		final StringBuilder builder = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			final char character = seq.charAt(i);

			// Permitted chars
			if ((character >= 'a' && character <= 'z') || (character >= 'A' && character <= 'Z')
					|| (character >= '0' && character <= '9') || character == '.' || character == '-' || character == '*' || character == '_') {
				builder.append(character);
				continue;
			}
			// Space
			if (character == ' ') {
				builder.append('+');
				continue;
			}
			// Others
			final byte byteChar = ByteUtil.encodeCp1252Char(character, (byte)126);
			builder.append('%');
			int b = byteChar >> 4 & 0xF;
			if (b >= 10)
				builder.append((char)('A' + b - 10));
			else
				builder.append((char)('0' + b));
			b = byteChar & 0xF;
			if (b >= 10)
				builder.append((char)('A' + b - 10));
			else
				builder.append((char)('0' + b));
		}
		return builder.toString();
	}

	/**
	 * Same output rules as encodeUrlComponent; only the constant passed to encodeCp1252Char
	 * differs.
	 */
	public static String encodeUrlComponentLatin(final CharSequence seq) {
		final int length = seq.length();
		final StringBuilder builder = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			final char character = seq.charAt(i);

			// Permitted characters
			if ((character >= 'a' && character <= 'z') || (character >= 'A' && character <= 'Z')
					|| (character >= '0' && character <= '9') || character == '.' || character == '-' || character == '*' || character == '_') {
				builder.append(character);
				continue;
			}
			// Space
			if (character == ' ') {
				builder.append('+');
				continue;
			}
			// Others
			final byte byteChar = ByteUtil.encodeCp1252Char(character, (byte)84);
			builder.append('%');
			int b = byteChar >> 4 & 0xF;
			if (b >= 10)
				builder.append((char)('A' + b - 10));
			else
				builder.append((char)('0' + b));
			b = byteChar & 0xF;
			if (b >= 10)
				builder.append((char)('A' + b - 10));
			else
				builder.append((char)('0' + b));
		}
		return builder.toString();
	}

	/**
	 * Same output rules as encodeUrlComponent; only the constant passed to encodeCp1252Char
	 * differs.
	 */
	public static String encodeUrlComponentUtf(final CharSequence seq) {
		final int length = seq.length();
		final StringBuilder builder = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			final char character = seq.charAt(i);

			// Permitted characters
			if ((character >= 'a' && character <= 'z') || (character >= 'A' && character <= 'Z')
					|| (character >= '0' && character <= '9') || character == '.' || character == '-' || character == '*' || character == '_') {
				builder.append(character);
				continue;
			}
			// Space
			if (character == ' ') {
				builder.append('+');
				continue;
			}
			// Others
			final byte byteChar = ByteUtil.encodeCp1252Char(character, (byte)82);
			builder.append('%');
			int b = byteChar >> 4 & 0xF;
			if (b >= 10)
				builder.append((char)('A' + b - 10));
			else
				builder.append((char)('0' + b));
			b = byteChar & 0xF;
			if (b >= 10)
				builder.append((char)('A' + b - 10));
			else
				builder.append((char)('0' + b));
		}
		return builder.toString();
	}

	/**
	 * Same decoding as decodeUrlComponent; only the constant passed to ByteDecoder.toChar differs.
	 */
	public static String decodeUrlComponentLenient(final String url) {
		final StringBuilder decodedUrl = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char chr = url.charAt(i);

			// decode
			if (chr == '%' && url.length() > i + 2) {
				int decoded;
				chr = url.charAt(i + 1);
				if (chr >= '0' && chr <= '9') {
					decoded = (chr - 48) * 16;
				} else if (chr >= 'a' && chr <= 'f') {
					decoded = ((chr + 10) - 97) * 16;
				} else if (chr >= 'A' && chr <= 'F') {
					decoded = ((chr + 10) - 65) * 16;
				} else {
					decodedUrl.append('%');
					continue;
				}
				chr = url.charAt(i + 2);
				if (chr >= '0' && chr <= '9') {
					decoded += chr - 48;
				} else if (chr >= 'a' && chr <= 'f') {
					decoded += (chr + 10) - 97;
				} else if (chr >= 'A' && chr <= 'F') {
					decoded += (chr + 10) - 65;
				} else {
					decodedUrl.append('%');
					continue;
				}
				if (0 != decoded && Cp1252Codec.isDefinedByte((byte) decoded))
					decodedUrl.append(ByteDecoder.toChar((byte) decoded, (short)-4502));
				i += 2;
			} else if (chr == '+') {
				chr = ' ';
				decodedUrl.append(chr);
			} else
				decodedUrl.append(chr);

		}
		return decodedUrl.toString();
	}

	// Replaces the two top stack values (entry id, row index) with column 0 (the skill type) of that
	// row of the entry's skillLevels; CodecFactory.loadArrayElement pushes column 1 (the level).
	static void executeStructParamLookup(ScriptState scriptState, int dummy) {
		// i is the second value from the top and serves as the entry key. mapLength is the top
		// value and serves as the row index.
		int i = scriptState.intStack[scriptState.intStackSize * -117934955 - 2];
		int mapLength = scriptState.intStack[scriptState.intStackSize * -117934955 - 1];
		// The row index must lie within skillLevels, or the array access throws.
		scriptState.intStack[-117934955 * scriptState.intStackSize - 2] = (ResourceFault.resourceRegistry.getEntryWithKey(i, (short)23800).skillLevels[mapLength][0]);
		// Subtracting -1158629699 exactly undoes the size change pushClientValue in IdentifiedEnum
		// makes, so the result written to the lower slot becomes the top.
		scriptState.intStackSize -= -1158629699;
	}
}
