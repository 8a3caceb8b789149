/**
 * The metrics of the default font, and text widths measured with them.
 */
public class TextMetrics {
	static FontData defaultMetrics;

	TextMetrics() throws Throwable {
		throw new Error();
	}

	static int getWidth(String text, int unused) {
		// defaultMetrics must be set first; if it is null, this call throws.
		return defaultMetrics.stringWidth(text, (byte) 0);
	}
}
