/**
 * One of an entity's sequence slots: the sequence playing there (-1 for none), the body slot it
 * is drawn on (-1 for the whole model), its height offset and turn, and its animator. Each int
 * keeps MobileEntity's scale.
 */
public class SequenceSlot {
	Animator animator;
	int heightOffset;
	int rotation;
	int sequenceId = -600326903;
	int slotIndex = 190639065;

	SequenceSlot(MobileEntity owner) {
		// Each slot gets its own SlotAnimator bound to the owning entity.
		animator = new SlotAnimator(owner, false);
	}
}
