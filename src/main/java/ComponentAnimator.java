/**
 * The Animator of an interface component that plays a sequence.
 */
public class ComponentAnimator extends Animator {
	ComponentAnimator() {
		super(false);
	}

	/**
	 * Gives the component a new sequence (-1 for none). The component's animator is dropped, so
	 * the next update starts the new sequence from its first frame.
	 */
	static void setAnimation(int componentId, int sequenceId, int unused, int unused2) {
		Component2 component = ComponentLookup.getInterfaceComponent(componentId, (byte) 0);
		// Setting the sequence it already has returns early, so a playing animation is not
		// restarted from its first frame.
		if (component == null || component.sequenceId * 1604114769 == sequenceId)
			return;
		component.sequenceId = sequenceId * -1573777487;
		component.animator = null;
	}
}
