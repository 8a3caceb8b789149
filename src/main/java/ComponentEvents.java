/**
 * The events a component (or one of its slots) passes on, as the server sets them: the event flags
 * and the sequence they belong to. Kept in client.componentEvents under the component id in the
 * high half of the key and the slot (or -1) in the low half.
 */
public class ComponentEvents extends LinkedNode {

	/** -1114002871 * flags reads them. */
	int flags;
	/** -456957325 * sequence reads it. */
	int sequence;

	ComponentEvents(int flags, int sequence) {
		this.flags = flags * 567699449;
		this.sequence = sequence * -528936261;
	}
}
