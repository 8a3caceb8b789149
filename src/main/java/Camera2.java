/**
 * The components the pointer works with: the one whose position offsets the mouse arguments, the
 * target of the current drag and the one with the keyboard focus.
 */
public class Camera2 {
	static Component2 component;
	static Component2 targetComponent;
	/**
	 * Static, so the whole client has a single keyboard focus.
	 */
	static Component2 focusWidget;

	Camera2() throws Throwable {
		throw new Error();
	}
}
