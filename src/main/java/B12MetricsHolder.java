/**
 * Holds one static FontData; constructing an instance always throws an Error.
 */
public class B12MetricsHolder {
	static FontData metrics;

	B12MetricsHolder() throws Throwable {
		throw new Error();
	}
}
