/**
 * An AnimatedEffect waiting in the client's list of effects in flight.
 */
public class AnimatedEffectNode extends LinkedNode {
	AnimatedEffect effect;

	AnimatedEffectNode(AnimatedEffect effect) {
		this.effect = effect;
	}
}
