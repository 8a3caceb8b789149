/**
 * Writes a menu entry's model ids after its text as image tags, as IdFormatter does.
 */
public class ValueFormatter {
	/**
	 * Holds static helpers only, so the constructor always throws.
	 */
	ValueFormatter() throws Throwable {
		throw new Error();
	}

	static String format(int[] values, int unused) {
		return IdFormatter.format(values, unused);
	}
}
