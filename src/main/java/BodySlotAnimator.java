/**
 * The animator of one body slot of a mobile entity (MobileEntity.animatorSlots): it poses the
 * parts of that slot only.
 */
public class BodySlotAnimator extends Animator {

	BodySlotAnimator(boolean hasSecondary) {
		super(hasSecondary);
	}
}
