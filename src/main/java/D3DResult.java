/**
 * Reads a device call's result code: negative codes are failures.
 */
public class D3DResult {

	static boolean succeeded(int result) {
		return result >= 0;
	}

	static boolean failed(int result) {
		return result < 0;
	}

	/**
	 * Holds only static checks; constructing it always throws.
	 */
	D3DResult() throws Throwable {
		throw new Error();
	}
}
