/**
 * The body-slot animations of an actor (MobileEntity.animatorSlots, which the actor's tick steps
 * and its model build poses), as the player update's 1024 block sends them: per entry a sequence
 * id, the slot it plays in and the ticks it waits before it starts (OverlayAnimator.pendingCount).
 * A sequence id of -1 stops the slot's animation.
 */
public class EntityEffects {

	EntityEffects() throws Throwable {
		throw new Error();
	}

	static void applyEffects(MobileEntity entity, int[] sequenceIds, int[] slots, int[] delays, int unused) {
		// The three arrays run in step, so slots and delays must be at least as long as
		// sequenceIds.
		for (int i = 0; i < sequenceIds.length; i++) {
			if (sequenceIds[i] == -1) {
				// Each slot index must lie within animatorSlots, or this throws.
				entity.animatorSlots[slots[i]] = null;
			} else {
				// Each entry gets a fresh animator, so a slot named twice keeps only the last one.
				OverlayAnimator overlay = new OverlayAnimator(false, delays[i]);
				overlay.startSequence(sequenceIds[i], 0);
				entity.animatorSlots[slots[i]] = overlay;
			}
		}
	}
}
