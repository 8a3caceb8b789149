public class VersionMismatchException extends RuntimeException {
}
