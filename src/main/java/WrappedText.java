/**
 * The lines of the text last wrapped for a tooltip.
 */
public class WrappedText {
	/**
	 * Room for at most 20 wrapped lines.
	 */
	static String[] lines = new String[20];

	/**
	 * Never made: the class only holds its static lines.
	 */
	WrappedText() throws Throwable {
		throw new Error();
	}
}
