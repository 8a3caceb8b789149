/**
 * Holds one shared FontData in a static field; the constructor always throws, so the class is
 * never instantiated.
 */
public class P12MetricsHolder {
	static FontData metrics;

	P12MetricsHolder() throws Throwable {
		throw new Error();
	}
}
