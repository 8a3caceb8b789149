/**
 * An Animator for one of an actor's overlay animations. It waits out pendingCount ticks before its
 * sequence starts to advance, and the actor drops it once the sequence has finished.
 */
public class OverlayAnimator extends Animator {
	int pendingCount;

	OverlayAnimator(boolean hasSecondary, int delay) {
		super(hasSecondary);
		pendingCount = delay * -214055471;
	}
}
