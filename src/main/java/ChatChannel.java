import java.util.ArrayList;

/**
 * A chat channel the player is in, the clan's own or a guest one, as the server sends it whole:
 * its name, then each member's name, rank and world. ClanChannelDelta changes it afterwards.
 */
public class ChatChannel {
	String channelName;
	final ArrayList<String> memberNames = new ArrayList<String>();
	final ArrayList<Integer> memberRanks = new ArrayList<Integer>();
	final ArrayList<Integer> memberWorlds = new ArrayList<Integer>();

	ChatChannel(PacketBuffer buffer) {
		channelName = buffer.readString(1703023179);
		int count = buffer.readUnsignedShort((byte) 0);
		for (int index = 0; index < count; index++) {
			String name = buffer.readString(1703023179);
			int rank = buffer.readByte((byte) 0);
			int world = buffer.readUnsignedShort((byte) 0);
			addMember(name, rank, world);
		}
	}

	void addMember(String name, int rank, int world) {
		memberNames.add(name);
		memberRanks.add(rank);
		memberWorlds.add(world);
	}

	void removeMember(int index) {
		memberNames.remove(index);
		memberRanks.remove(index);
		memberWorlds.remove(index);
	}
}
