/**
 * Sets the rotation of a component's model and its zoom, through the update queue (type 8:
 * rotation x, rotation y, then the zoom, which UpdateProcessor rescales for an item component;
 * type 10 is the item's offsets and z rotation, IsaacRandom.setupSprite, queued in the same tick).
 * The arguments come in the order the item packet passes an item's pose: its x turn, its y turn
 * and its zoom, as FrameDef's own icon draws them (rotationYaw about x, rotationX about y, scale
 * as the zoom), whatever the rotation packet's locals are called.
 */
public class ComponentRotator {

	ComponentRotator() throws Throwable {
		throw new Error();
	}

	static void createPacket(int componentId, int rotationX, int rotationY, int zoom, byte unused) {
		// Type 8 carries three ints in a fixed order.
		UpdateEntry update = PacketFactory.create(8, componentId);
		update.queue((byte) 0);
		// rotationX goes in intValue, rotationY in intValue2 and zoom in intValue3. The type 8
		// reader depends on this order.
		update.intValue = rotationX * -1872934943;
		update.intValue2 = rotationY * -11702593;
		update.intValue3 = zoom * -999587811;
	}
}
