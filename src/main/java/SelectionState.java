/**
 * Static holder of the component whose action is being selected; stored scaled by -1068182385.
 */
public class SelectionState {
	static int componentId;

	/**
	 * Static holder only; readers multiply the field back before using it as an id.
	 */
	SelectionState() throws Throwable {
		throw new Error();
	}
}
