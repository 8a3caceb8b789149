/**
 * Lengths of strings as the packets write them: the characters and the terminating zero byte.
 */
public class StringUtil {

	StringUtil() throws Throwable {
		throw new Error();
	}

	static int stringLengthPlusOne(String s, int unused) {
		return s.length() + 1;
	}

	/**
	 * Same as stringLengthPlusOne: the char count plus one, so "abc" gives 4.
	 */
	static int getEncodedLength(String s, int unused) {
		return s.length() + 1;
	}
}
