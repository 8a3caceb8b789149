/**
 * Shared state: scrollbarWidth.
 */
public class ScrollbarMetrics {
	public static int scrollbarWidth;

	ScrollbarMetrics() throws Throwable {
		throw new Error();
	}
}
