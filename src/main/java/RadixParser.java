/**
 * Reads an int written in a given radix, as colour codes in text are.
 */
public class RadixParser {

	static int parseRadix(CharSequence text, int radix, int unused) {
		// Throws NumberFormatException for text that is not a number in the radix or does not fit
		// an int: "ff" in radix 16 gives 255.
		return Integer.parseInt(text.toString(), radix);
	}

	RadixParser() throws Throwable {
		throw new Error();
	}
}
