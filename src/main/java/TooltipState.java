/**
 * A count the login reset clears.
 */
public class TooltipState {

	static int count;

	/**
	 * Static holder only; constructing one always throws.
	 */
	TooltipState() throws Throwable {
		throw new Error();
	}
}
