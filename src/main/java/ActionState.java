/**
 * Keeps one pending action in a static field; constructing the class always throws.
 */
public class ActionState {
	static Object pendingAction;

	ActionState() throws Throwable {
		throw new Error();
	}
}
