/**
 * An active effect that takes a float setting (an angle in radians) from scripts.
 */
public abstract class ActiveEffectNodeSub extends ActiveEffectNode {

	/**
	 * Each subclass decides how the angle is applied to its effect.
	 */
	abstract void applyFloat(float value, short unused);
}
