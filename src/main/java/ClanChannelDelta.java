/**
 * A change to a chat channel (a SlotTable, the clan's own or a guest one) as the server sends it:
 * a count, then that many steps, each a type byte and its values. 1 adds a member (name, rank
 * byte, world short), 2 removes the member at an index, 3 sets the rank of the member at an
 * index, 4 renames the channel. localRank is the player's own rank in the clan channel, as the
 * last update gave it.
 */
public class ClanChannelDelta {

	static int localRank;

	final int[] types;
	final int[] indices;
	final String[] names;
	final byte[] ranks;
	final int[] worlds;

	ClanChannelDelta(PacketBuffer buffer) {
		// A count of 0 gives no steps. Every array gets count slots, and each step fills only the
		// slots its type uses.
		int count = buffer.readUnsignedShort((byte) 0);
		types = new int[count];
		indices = new int[count];
		names = new String[count];
		ranks = new byte[count];
		worlds = new int[count];
		for (int step = 0; step < count; step++) {
			// A type other than 1 to 4 carries no values, so the next byte starts the next step.
			int type = buffer.readUnsignedByte((byte) 0);
			types[step] = type;
			if (type == 1) {
				names[step] = buffer.readString(1703023179);
				ranks[step] = buffer.readByte((byte) 0);
				// The fields are read in the order name, rank, world, and they must stay in that
				// order.
				worlds[step] = buffer.readUnsignedShort((byte) 0);
			} else if (type == 2) {
				indices[step] = buffer.readUnsignedShort((byte) 0);
			} else if (type == 3) {
				indices[step] = buffer.readUnsignedShort((byte) 0);
				ranks[step] = buffer.readByte((byte) 0);
			} else if (type == 4) {
				names[step] = buffer.readString(1703023179);
			}
		}
	}

	/** Applies the steps in order; a channel the player is not in (null) takes none. */
	void applyEffectsIndexed(SlotTable channel, short unused) {
		if (channel == null) {
			return;
		}
		// Steps run in order, so a later index refers to the list as earlier steps left it.
		for (int step = 0; step < types.length; step++) {
			if (types[step] == 1) {
				ComponentSlot member = new ComponentSlot();
				member.name = names[step];
				// On the member, the rank is stored in type and the world in index.
				member.type = ranks[step];
				member.index = worlds[step] * 975219251;
				channel.addEntry(member);
			} else if (types[step] == 2) {
				channel.removeAt(indices[step]);
			} else if (types[step] == 3) {
				// The index must name a member who is in the list at this point.
				channel.entries[indices[step]].type = ranks[step];
			} else if (types[step] == 4) {
				channel.name = names[step];
			}
		}
	}
}
