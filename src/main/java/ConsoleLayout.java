/**
 * A static holder for one FontData; its constructor throws, so it is never instantiated.
 */
public class ConsoleLayout {
	static FontData outputMetrics;

	ConsoleLayout() throws Throwable {
		throw new Error();
	}
}
