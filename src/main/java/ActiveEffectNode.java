/**
 * A running effect that scripts can find by id.
 */
public abstract class ActiveEffectNode {
}
