/**
 * Decodes the npc info packet: the movement of the npcs already known
 * (GraphicsSettings.readEntityUpdates). What follows that block in the packet is passed over, so
 * the next packet starts where this one ends.
 */
public class NpcInfo {
	static NpcInfo decoder = new NpcInfo();

	void decode(PacketBuffer buffer, int length, byte unused) {
		// Start is kept so the position can be set to start + length at the end. With start 10 and
		// length 25, the position ends at 35 whatever the updates read.
		int start = buffer.position * 126215893;
		GraphicsSettings.readEntityUpdates(0);
		// Switches back from bit reads to byte reads before the position is set.
		buffer.alignToByteAt(0);
		buffer.position = (start + length) * -2044845443;
	}
}
