/**
 * The font that menus and plain text use: the p12 metrics once they are loaded, else the
 * default text metrics.
 */
public class FontProvider {

	FontProvider() throws Throwable {
		throw new Error();
	}

	static FontData getDefaultFont(int unused) {
		// The p12 metrics win as soon as they are loaded; until then the default metrics serve.
		return P12MetricsHolder.metrics != null ? P12MetricsHolder.metrics : TextMetrics.defaultMetrics;
	}
}
