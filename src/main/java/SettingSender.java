/**
 * Sends the inherited setting fields over the game connection as one setting packet built with
 * that connection's cipher. sendUpdate, sendUpdate2 and sendUpdate(int) write the same fields in
 * the same order, so a layout change must be made in all three. The constructor also caps priority
 * at 255, besides the maxStep and scale caps.
 */
public class SettingSender extends AbstractSetting implements SettingUpdater {
	@Override
	public void sendUpdate(int unused) {
		OutgoingPacket packet = PacketBuilder.createCacheNode(
				Opcode.SETTING_OPCODE, client.gameConnection.cipher,
				(short) 255);
		// The packet carries, in order, priority and targetIndex as shorts, sourceIndex as an int,
		// the flag byte, interval through writeShortAdd, maxStep as a little-endian short, key as
		// a little-endian int, and scale through writeByteAdd.
		packet.buffer.writeShort(-706014567 * this.priority, (byte) -42);
		packet.buffer.writeShort(-1300394947 * this.targetIndex, (byte) -125);
		packet.buffer.writeInt(-2052858841 * this.sourceIndex, (byte) 0);
		int highBit = this.flagB ? 2 : 0;
		int lowBit = this.flagA ? 1 : 0;
		// flagB sets bit 1 and flagA sets bit 0, so flagA alone gives 1, flagB alone gives 2 and
		// both give 3.
		int flags = highBit | lowBit;
		packet.buffer.writeByte(flags, 1299308360);
		packet.buffer.writeShortAdd(671635369 * this.interval, -474450513);
		packet.buffer.writeShortLE(-797892929 * this.maxStep, -1016089713);
		packet.buffer.writeIntLE(1343743817 * this.key, 735483131);
		packet.buffer.writeByteAdd(73372415 * this.scale, 326714120);
		client.gameConnection.sendPacket(packet, (byte) 85);
	}

	SettingSender(int key, int sourceIndex, int maxStep, int targetIndex, int scale, int interval,
			boolean flagA, boolean flagB, int priority) {
		// Capping maxStep and scale here as well as in the parent changes nothing; only the
		// priority cap is unique to this class.
		super(key, sourceIndex, maxStep > 65535 ? 65535 : maxStep, targetIndex,
				scale > 255 ? 255 : scale, interval, flagA, flagB, priority > 255 ? 255
						: priority);
	}

	@Override
	public void sendUpdate2() {
		OutgoingPacket packet = PacketBuilder.createCacheNode(
				Opcode.SETTING_OPCODE, client.gameConnection.cipher,
				(short) 255);
		packet.buffer.writeShort(-706014567 * this.priority, (byte) -128);
		packet.buffer.writeShort(-1300394947 * this.targetIndex, (byte) -65);
		packet.buffer.writeInt(-2052858841 * this.sourceIndex, (byte) 0);
		int highBit = this.flagB ? 2 : 0;
		int lowBit = this.flagA ? 1 : 0;
		int flags = highBit | lowBit;
		packet.buffer.writeByte(flags, 173283757);
		packet.buffer.writeShortAdd(671635369 * this.interval, -1946788860);
		packet.buffer.writeShortLE(-797892929 * this.maxStep, -1247369124);
		packet.buffer.writeIntLE(1343743817 * this.key, 735483131);
		packet.buffer.writeByteAdd(73372415 * this.scale, 326714120);
		client.gameConnection.sendPacket(packet, (byte) 110);
	}

	@Override
	public void sendUpdate() {
		OutgoingPacket packet = PacketBuilder.createCacheNode(
				Opcode.SETTING_OPCODE, client.gameConnection.cipher,
				(short) 255);
		packet.buffer.writeShort(-706014567 * this.priority, (byte) -83);
		packet.buffer.writeShort(-1300394947 * this.targetIndex, (byte) -77);
		packet.buffer.writeInt(-2052858841 * this.sourceIndex, (byte) 0);
		int highBit = this.flagB ? 2 : 0;
		int lowBit = this.flagA ? 1 : 0;
		int flags = highBit | lowBit;
		packet.buffer.writeByte(flags, -1156949886);
		packet.buffer.writeShortAdd(671635369 * this.interval, -2062273272);
		packet.buffer.writeShortLE(-797892929 * this.maxStep, -53324069);
		packet.buffer.writeIntLE(1343743817 * this.key, 735483131);
		packet.buffer.writeByteAdd(73372415 * this.scale, 326714120);
		client.gameConnection.sendPacket(packet, (byte) 73);
	}

}
