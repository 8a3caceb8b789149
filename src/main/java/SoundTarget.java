/**
 * What a mix channel reads its level from while a sound plays: the colour, alpha and opacity
 * sources that SpellEffectManager hangs in its gain tree are all SoundTargets.
 */
public interface SoundTarget {

	/** The level, 0 to 1, that the channel's FloatTween moves towards. */
	float currentValue(int unused);
}
