/**
 * A condition on the client's state that an interface waits for before it is ready: it is
 * checked against a target, the sources of conditions, the client's state and the key bindings
 * in force.
 */
public interface ComponentCondition {
	boolean check(ConditionTarget target, Object sources, int state, KeyBindings bindings, int unused);
}
