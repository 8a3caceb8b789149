/**
 * The animator of one body slot of an actor (MobileEntity.animatorSlots): it poses the parts of
 * that slot only. It waits out pendingCount ticks before its sequence starts to advance, and the
 * actor drops it once the sequence has finished (IntHashTable.updateSpriteAnimation).
 */
public class OverlayAnimator extends Animator {
	int pendingCount;

	OverlayAnimator(boolean hasSecondary, int delay) {
		super(hasSecondary);
		// pendingCount is kept scaled, and every read of it must undo that.
		pendingCount = delay * -214055471;
	}
}
