/**
 * Writes a menu entry's extra values after its text, each as " (value)".
 */
public class ValueFormatter {
	ValueFormatter() throws Throwable {
		throw new Error();
	}

	static String format(int[] values, int unused) {
		StringBuilder builder = new StringBuilder();
		for (int value : values)
			builder.append(" (").append(value).append(')');
		return builder.toString();
	}
}
