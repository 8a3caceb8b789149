/**
 * Shared state: nextId.
 */
public class IdGenerator {
	public static long nextId;

	/**
	 * Always throws, so this holder of statics is never instantiated.
	 */
	IdGenerator() throws Throwable {
		throw new Error();
	}
}
