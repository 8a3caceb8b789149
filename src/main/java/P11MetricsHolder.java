/**
 * Holds one shared FontData in a static field; the constructor always throws, so the class is
 * never instantiated.
 */
public class P11MetricsHolder {
	static FontData metrics;

	P11MetricsHolder() throws Throwable {
		throw new Error();
	}
}
