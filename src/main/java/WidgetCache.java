/**
 * Holds the static ComponentConfig array groups; constructing an instance always throws an Error.
 */
public class WidgetCache {
	static ComponentConfig[] groups;

	WidgetCache() throws Throwable {
		throw new Error();
	}
}
