/**
 * The buffer the world list is fetched into.
 */
public class LoadBuffers {

	/**
	 * Starts null.
	 */
	static Buffer worldListBuffer;

	LoadBuffers() throws Throwable {
		throw new Error();
	}
}
