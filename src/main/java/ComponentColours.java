/**
 * Sets a component's colour from the server's 5-bit red, green and blue, through the update queue
 * (type 6).
 */
public class ComponentColours {

	ComponentColours() throws Throwable {
		throw new Error();
	}

	static void setColour(int componentId, int red, int green, int blue, int unused) {
		UpdateEntry update = PacketFactory.create(6, componentId);
		update.queue((byte) 0);
		// Packs 15 bits: red in bits 10 to 14, green in 5 to 9, blue in 0 to 4. For example, 31,
		// 0, 0 gives 31744. Each part must fit in 5 bits or it spills into the next field.
		update.intValue = (red << 10 | green << 5 | blue) * -1872934943;
	}
}
