/**
 * Thrown when the device cannot be created with the settings tried.
 */
public class DeviceCreateException extends RuntimeException {

	/**
	 * Carries no message or cause, so callers tell it apart by type alone.
	 */
	DeviceCreateException() {
	}
}
