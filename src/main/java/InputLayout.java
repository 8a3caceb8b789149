/**
 * Static holder of one FontData; the constructor throws, so no instance exists.
 */
public class InputLayout {
	static FontData inputMetrics;

	InputLayout() throws Throwable {
		throw new Error();
	}
}
