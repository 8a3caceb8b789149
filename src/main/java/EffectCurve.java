/**
 * A effect curve as SpellEffectManager hand it on; they read none of its members.
 */
public interface EffectCurve {
}
