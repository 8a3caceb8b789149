/**
 * What an error logged through LogLevel.logThrowable came from; the report carries it along.
 */
public interface ErrorSource {
}
