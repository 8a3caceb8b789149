/**
 * An Animator tied to the entity it animates.
 */
public class EntityAnimator extends Animator {
	MobileEntity owner;

	EntityAnimator(MobileEntity owner, boolean hasSecondary) {
		super(hasSecondary);
		this.owner = owner;
	}
}
