/**
 * State record as Effect and EffectGroup use it.
 */
public abstract class StateRecord {
}
