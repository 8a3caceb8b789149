/**
 * A effect curve as SpellEffectManager hands it to a voice (MoveContext). A curve that is also an
 * AudioListener gets the gains of the channel that plays the voice to work out from its place.
 */
public interface EffectCurve {
}
