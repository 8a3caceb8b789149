import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Friends and ignore lists job: the lists as the server's list updates fill them, read by the
 * script ops that find an entry by index, a friend removed (PairDelta.removeFriend, which also
 * tells the server), a friend's login queued as the notice the game tick reports, an ignored
 * name's messages dropped, and the channel's member list read by the member ops.
 */
public class FriendTest {

	/**
	 * These are the keys of the script ops that push the name at an index of the friend list, the
	 * ignore list and the channel member list.
	 */
	static final int FRIEND_NAME = 1107, IGNORE_NAME = 869, CHANNEL_MEMBER = 113;

	@Test
	public void friendsAreAddedByTheListUpdateFoundByTheOpAndRemoved() throws Exception {
		ScriptPackets server = new ScriptPackets();
		client.friendCount = 0;
		Buffer update = new Buffer(200);
		friend(update, 0, "Alice", "", 0);
		friend(update, 0, "Bob", "", 0);
		server.handle(OpcodeType.FRIEND_LIST_UPDATE, update);
		assertEquals(2, client.friendCount * -1864493739);
		assertEquals("Alice", name(FRIEND_NAME, 0));
		assertEquals("Bob", name(FRIEND_NAME, 1));
		// An index past the last entry pushes "" and does not fail.
		assertEquals("", name(FRIEND_NAME, 2));
		// a rename changes the entry in place; an update of a known name adds nothing
		update = new Buffer(200);
		// Rename flag 1 with the previous name "Alice" replaces Alice's entry in place, so the
		// count stays 2.
		friend(update, 1, "Carol", "Alice", 0);
		friend(update, 0, "Bob", "", 0);
		server.handle(OpcodeType.FRIEND_LIST_UPDATE, update);
		assertEquals(2, client.friendCount * -1864493739);
		assertEquals("Carol", name(FRIEND_NAME, 0));
		// Bob comes online on world 5: the notice the game tick reports 5 s later is queued
		client.notices.clear();
		// An online friend's entry has a world (5), a world name and further fields after the
		// flags that an offline entry, as friend() writes it, does not carry.
		update = new Buffer(200);
		update.writeByte(0, 0);
		update.writeString("Bob", (byte) 0);
		update.writeString("", (byte) 0);
		update.writeShort(5, 0);
		update.writeByte(0, 0);
		update.writeByte(0, 0);
		update.writeString("World 5", (byte) 0);
		update.writeByte(0, 0);
		update.writeInt(0, 0);
		update.writeString("", (byte) 0);
		server.handle(OpcodeType.FRIEND_LIST_UPDATE, update);
		// The notice carries the friend's world as its status.
		TimedNotice notice = (TimedNotice) client.notices.first(0);
		assertEquals("Bob", notice.name);
		assertEquals(5, notice.status);
		client.notices.clear();
		// removing closes the gap and queues the remove packet for the server
		NetConnection lobby = client.lobbyConnection;
		client.lobbyConnection = server.connection;
		// The remove packet is written through the connection's cipher, and an IsaacRandom from an
		// empty seed is enough for it.
		server.connection.cipher = new IsaacRandom(new int[0]);
		try {
			// The lowercase "carol" still removes "Carol", so the lookup ignores case.
			PairDelta.removeFriend("carol", 0);
		} finally {
			// The previous lobby connection is restored in finally, so later tests do not write to
			// this one.
			client.lobbyConnection = lobby;
		}
		assertEquals(1, client.friendCount * -1864493739);
		assertEquals("Bob", name(FRIEND_NAME, 0));
		assertEquals(1, server.connection.pendingWrites.size());
	}

	@Test
	public void anIgnoredNamesMessagesAreDropped() throws Exception {
		ScriptPackets server = new ScriptPackets();
		client.ignoreCount = 0;
		// the lists count as arrived once a friend list update came, empty here
		server.handle(OpcodeType.FRIEND_LIST_UPDATE, new Buffer(0));
		Buffer update = new Buffer(100);
		update.writeByte(0, 0);
		update.writeString("Mallory", (byte) 0);
		update.writeString("", (byte) 0);
		update.writeString("", (byte) 0);
		server.handle(OpcodeType.IGNORE_LIST_UPDATE, update);
		assertEquals("Mallory", name(IGNORE_NAME, 0));
		int before = ComponentVisibility.getGroupCount(5);
		// "mallory" in lowercase is still dropped as the ignored "Mallory", so only Alice's
		// message adds a line.
		server.handle(OpcodeType.GAME_MESSAGE, ChatTest.gameMessage(5, "mallory", "spam"));
		server.handle(OpcodeType.GAME_MESSAGE, ChatTest.gameMessage(5, "Alice", "hi"));
		assertEquals(before + 1, ComponentVisibility.getGroupCount(5));
		assertEquals("hi", ComponentVisibility.getGroupSub(5, 0).message);
	}

	@Test
	public void theChannelListIsReadByTheMemberOps() throws Exception {
		ScriptPackets server = new ScriptPackets();
		WorldActors.settings();
		// The local player is set for the channel update and cleared in finally, together with the
		// channel state the update leaves in statics.
		PlayerRef.localPlayer = new LocalPlayerNode(client.world.scene);
		PlayerRef.localPlayer.name = "Me";
		try {
			// the channel's name, owner, kick rank and two members (name, world, rank, world name)
			Buffer list = new Buffer(200);
			list.writeString("Chan", (byte) 0);
			list.writeByte(0, 0);
			list.writeString("Owner", (byte) 0);
			list.writeByte(0, 0);
			list.writeByte(2, 0);
			for (String member : new String[] {"Zed", "Amy"}) {
				list.writeString(member, (byte) 0);
				list.writeByte(0, 0);
				list.writeShort(1, 0);
				list.writeByte(0, 0);
				list.writeString("", (byte) 0);
			}
			server.handle(OpcodeType.CLAN_LIST_FULL, list);
			// the members sorted by name, as the channel's member ops read them
			assertEquals("Amy", name(CHANNEL_MEMBER, 0));
			assertEquals("Zed", name(CHANNEL_MEMBER, 1));
			assertEquals("", name(CHANNEL_MEMBER, 2));
		} finally {
			// The list update leaves the channel name, shared count and chat lines set, and
			// resetting them keeps later tests independent.
			PlayerRef.localPlayer = null;
			client.clanName = null;
			ClanChatState.sharedCount = 0;
			LinkableNode.chatLines = null;
		}
	}

	/** One entry of a friend list update: rename flag, name, previous name, world 0 (offline). */
	static void friend(Buffer buffer, int rename, String name, String previousName, int flags) {
		buffer.writeByte(rename, 0);
		buffer.writeString(name, (byte) 0);
		buffer.writeString(previousName, (byte) 0);
		buffer.writeShort(0, 0);
		buffer.writeByte(0, 0);
		buffer.writeByte(flags, 0);
		buffer.writeString("", (byte) 0);
	}

	/**
	 * Runs one op with the index as its only int argument and returns the string it pushed.
	 */
	static String name(int op, int index) throws Exception {
		ScriptState state = new ScriptState();
		state.intStack[0] = index;
		state.intStackSize = -1158629699;
		ScriptDispatch.dispatchOpcode(VarTypeTable.getAllKinds(0)[ScriptFiles.index(op)], state, (byte) 0);
		return (String) state.objectStack[0];
	}
}
