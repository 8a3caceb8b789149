/**
 * Gives an opacity; SpellEffectManager hangs one in its gain tree as a SoundTarget.
 */
public interface OpacityProvider extends SoundTarget {
	float getOpacityAt(int unused);

	float getOpacity();

	float getOpacityScale();

	/**
	 * This lets an opacity provider stand in wherever a SoundTarget's current value is read.
	 */
	@Override
	default float currentValue(int unused) {
		return getOpacityAt(unused);
	}
}
