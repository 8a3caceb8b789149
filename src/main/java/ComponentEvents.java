/**
 * The events a component (or one of its slots) passes on, as the server sets them: the event flags
 * and the sequence they belong to. Kept in client.componentEvents (the table client.
 * getComponentSettings reads, as componentSettings) under the component id in the high half of the
 * key and the slot (or -1) in the low half; the same record as ComponentSettings (flags and
 * sequence at its scales), so it is one.
 */
public class ComponentEvents extends ComponentSettings {

	/**
	 * The sequence argument fills both sequence and targetParam in ComponentSettings, so the two
	 * start equal.
	 */
	ComponentEvents(int flags, int sequence) {
		super(flags, sequence);
	}
}
