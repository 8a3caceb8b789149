/**
 * What a component's condition is tested against.
 */
public interface ConditionTarget {
}
