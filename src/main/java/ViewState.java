/**
 * Counts the view updates since the last reset.
 */
public class ViewState {
	/**
	 * Static field only; the constructor always throws.
	 */
	static int counter;

	ViewState() throws Throwable {
		throw new Error();
	}
}
