/**
 * The animator an actor's movement (standing, walking, running) plays through. With
 * replacesOverlay set it gives way to an active overlay sequence instead of being drawn over it.
 */
public class MovementAnimator extends EntityAnimator {
	boolean replacesOverlay;

	MovementAnimator(MobileEntity owner, boolean hasSecondary) {
		super(owner, hasSecondary);
	}
}
