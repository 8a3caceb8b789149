/**
 * Thrown when an effect's resources cannot be loaded.
 */
public class LoadException extends RuntimeException {

	/**
	 * Carries no message and no cause.
	 */
	LoadException() {
	}
}
