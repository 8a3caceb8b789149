/**
 * A spot animation in client.spotAnimationList.
 */
public class SpotAnimationNode extends LinkedNode {
	/**
	 * The list node carries nothing but this animation.
	 */
	SpotAnimation spotAnimation;
}
