/**
 * Reads the result codes of the DirectX calls: a negative code is a failure.
 */
public class ResultCodes {

	ResultCodes() throws Throwable {
		throw new Error();
	}

	/**
	 * Zero counts as success here, as does any positive code.
	 */
	static boolean isNegative(int code) {
		return code < 0;
	}

	static boolean isNotNegative(int code) {
		return code >= 0;
	}
}
