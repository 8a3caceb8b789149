/**
 * An Animator tied to the entity whose sequence slot it plays.
 */
public class SlotAnimator extends Animator {
	/**
	 * The entity this animator plays for, set once when it is made.
	 */
	MobileEntity owner;

	SlotAnimator(MobileEntity owner, boolean hasSecondary) {
		super(hasSecondary);
		this.owner = owner;
	}
}
