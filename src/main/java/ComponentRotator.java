/**
 * Sets the rotation of a component's model and its zoom, through the update queue (type 8:
 * rotation x, rotation y, then the zoom, which UpdateProcessor rescales for an item component;
 * type 10 is the item's offsets and z rotation, IsaacRandom.setupSprite, queued in the same tick).
 */
public class ComponentRotator {

	ComponentRotator() throws Throwable {
		throw new Error();
	}

	static void createPacket(int componentId, int zoom, int rotationX, int rotationY, byte unused) {
		UpdateEntry update = PacketFactory.create(8, componentId);
		update.queue((byte) 0);
		update.intValue = rotationX * -1872934943;
		update.intValue2 = rotationY * -11702593;
		update.intValue3 = zoom * -999587811;
	}
}
