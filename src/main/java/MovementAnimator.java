/**
 * The animator an actor's movement (standing, walking, running, turning) plays through
 * (MobileEntity.animatorSub1). Its sequenceActive flag is set while one of the idle sequences plays
 * (WindowMode): the npc model then gives way to an active overlay sequence, and the sounds and map
 * animation take the idle instead of a walk or run.
 */
public class MovementAnimator extends EntityAnimator {

	/**
	 * hasSecondary goes to EntityAnimator unchanged. This class adds no state of its own.
	 */
	MovementAnimator(MobileEntity owner, boolean hasSecondary) {
		super(owner, hasSecondary);
	}
}
