/**
 * Sets a component's text, through the update queue (type 3).
 */
public class ComponentLabeler {

	ComponentLabeler() throws Throwable {
		throw new Error();
	}

	static void apply(int componentId, String text, int unused) {
		UpdateEntry update = PacketFactory.create(3, componentId);
		// The entry is queued first and then filled; the same entry object receives the text.
		update.queue((byte) 0);
		update.stringValue = text;
	}
}
