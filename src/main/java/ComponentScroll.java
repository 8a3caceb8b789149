/**
 * Sets a component's scroll position, through the update queue (type 12).
 */
public class ComponentScroll {

	ComponentScroll() throws Throwable {
		throw new Error();
	}

	static void setOffset(int componentId, int value, int unused) {
		UpdateEntry update = PacketFactory.create(12, componentId);
		update.queue((byte) 0);
		// The value is not clamped here; any int is queued as given.
		update.intValue = value * -1872934943;
	}
}
