/**
 * Builds the walk packet to a tile of the loaded area: the world y and x as in the ground item
 * packets, with the run key flag between them.
 */
public class WalkRequest {

	WalkRequest() throws Throwable {
		throw new Error();
	}

	static OutgoingPacket create(int x, int y, int identifier, int unused) {
		PlayerLocation base = client.scene.getBase(711840831);
		OutgoingPacket packet = PacketBuilder.create(Opcode.WALK, client.connection.cipher, (short) 255);
		packet.buffer.writeShortAdd(-1935870687 * base.y + y, (byte) 71);
		packet.buffer.writeByteNeg(ResourceRequest.isConnectionReady((byte) 95) ? 1 : 0, (byte) -68);
		packet.buffer.writeShortAdd(x + -1311746247 * base.x, (byte) 5);
		return packet;
	}
}
