/**
 * Delta carrying one int: the index of the main entry it removes (RenderUtil.removeMainAt). Every
 * read variant stores the buffer value with the same write factor, and every apply variant hands it
 * back through the same read factor, so any change to one factor must be made everywhere.
 */
public class IntValueDelta extends Delta {
	PlayerRef owner;
	int byteCount;

	IntValueDelta(PlayerRef owner_) {
		owner = owner_;
		byteCount = -922920557;
	}

	@Override
	void apply(RenderUtil target) {
		target.removeMainAt(byteCount * -593800347, (byte) -44);
	}

	@Override
	void parse(Buffer buffer, int i) {
		byteCount = buffer.readInt((byte) -46) * 922920557;
	}

	@Override
	void perform(RenderUtil target, int i) {
		target.removeMainAt(byteCount * -593800347, (byte) -52);
	}

	@Override
	void decode(Buffer buffer) {
		byteCount = buffer.readInt((byte) -67) * 922920557;
	}

	@Override
	void read(Buffer buffer) {
		byteCount = buffer.readInt((byte) -88) * 922920557;
	}

	@Override
	void applyTo(RenderUtil target) {
		target.removeMainAt(byteCount * -593800347, (byte) -60);
	}

	@Override
	void commit(RenderUtil target) {
		target.removeMainAt(byteCount * -593800347, (byte) -40);
	}

	@Override
	void update(RenderUtil target) {
		target.removeMainAt(byteCount * -593800347, (byte) -56);
	}

	static OutgoingPacket createWalkPacket(int x, int y, int type, int unused) {
		OutgoingPacket packet = null;
		// type must be 0 or 1; any other value leaves packet null before the first buffer write.
		if (0 == type) packet = PacketFactory.create(OutgoingPacketType.WALK_PRIMARY, client.gameConnection.cipher, (short) 255);
		if (1 == type) packet = PacketFactory.create(OutgoingPacketType.WALK_SECONDARY, client.gameConnection.cipher, (short) 255);
		PlayerLocation userLocation = client.sceneManager.getLocation(376323873);
		packet.buffer.writeByte(InputState.isModifierHeld((byte) 62) ? 1 : 0, (byte) -2);
		// scene-local coordinates are offset by the scene base before sending
		packet.buffer.writeShortLE(x + userLocation.x * -1311746247, -2068522131);
		packet.buffer.writeShortAdd(userLocation.y * -1935870687 + y, -857288270);
		// The target is recorded from the caller's x and y, not the base-offset values written
		// above.
		ClientDropper.flagX = x * -1030790659;
		ClientDropper.flagY = y * 1684789985;
		ClientDropper.flagSelected = false;
		ParticleSystem.dispatchDefaultEvent(-1903531307);
		return packet;
	}
}
