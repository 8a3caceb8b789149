/**
 * Shared static state: an int count that starts at zero and an untyped pending object.
 */
public class TargetState {
	static int count;
	static Object pendingTarget;
}
