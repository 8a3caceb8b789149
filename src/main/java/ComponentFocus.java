/**
 * Shared state: focused.
 */
public class ComponentFocus {
	public static Component2 focused;

	ComponentFocus() throws Throwable {
		throw new Error();
	}
}
