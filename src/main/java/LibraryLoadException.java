/**
 * Thrown when a native library a toolkit needs cannot be loaded.
 */
public class LibraryLoadException extends RuntimeException {

	/**
	 * Carries no message and no cause.
	 */
	LibraryLoadException() {
	}
}
