/**
 * Thrown when data names another format version than its reader takes (BindingSet reads version 4).
 */
public class VersionMismatchException extends RuntimeException {
	VersionMismatchException(Object reader, int version, int expected) {
		// reader must be non-null, since its class name starts the message.
		super(reader.getClass().getName() + ": version " + version + ", expected " + expected);
	}
}
