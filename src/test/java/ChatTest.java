import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Chat job: a game message the server sends, added to the chat history (ComponentVisibility's
 * groups by type and messages by id) and read back by the message op; then the history's rules.
 */
public class ChatTest {

	static final int MESSAGE_BY_ID = 202;

	@Test
	public void aGameMessageGoesIntoTheHistoryAndTheMessageOpReadsItBack() throws Exception {
		// The cycle is stored scaled by CYCLE, so 50 * CYCLE makes the message's cycle field read
		// back as 50.
		client.cycle = 50 * CYCLE;
		new ScriptPackets().handle(OpcodeType.GAME_MESSAGE, gameMessage(4, "Bob", "hello"));
		MessageEntry entry = ComponentVisibility.getGroupSub(4, 0);
		assertEquals("hello", entry.message);
		// An entry's timestamp field, times -115436879, is the message id that the by-id op looks
		// up.
		ScriptState state = messageById(entry.timestamp * -115436879);
		// type, cycle, flags; the name as shown, the plain and the full name, channel; quick chat; text
		assertArrayEquals(new int[] { 4, 50, 0, -1 }, ints(state, 4));
		assertArrayEquals(new Object[] { "Bob", "Bob", "Bob", "", "hello" }, objects(state, 5));
	}

	@Test
	public void aPrivateMessageSentTwiceUnderOneIdIsAddedOnce() throws Exception {
		ScriptPackets packets = new ScriptPackets();
		int before = ComponentVisibility.getGroupCount(7);
		// Ids 5, 5, 6: the repeated 5 is dropped, so the type-7 group grows by 2, not 3.
		for (int id : new int[] { 5, 5, 6 }) {
			// no display name, the sender, the id's high short and low int, rank 2, an empty text
			Buffer buffer = new Buffer(100);
			buffer.writeByte(0, 0);
			buffer.writeString("Bob", (byte) 0);
			buffer.writeShort(0, 0);
			buffer.writeInt(id, 0);
			buffer.writeByte(2, 0);
			buffer.writeByte(0, 0);
			packets.handle(OpcodeType.PRIVATE_MESSAGE, buffer);
		}
		assertEquals(before + 2, ComponentVisibility.getGroupCount(7));
	}

	@Test
	public void aTypeKeepsItsHundredNewestMessagesAndForgetsTheOldest() throws Exception {
		// Type 6 first gets "first", then a hundred more. A type holds 100 at most, so "first" is
		// pushed out.
		ChatHistory.addMessage(6, 0, "", "", "", "first", 0);
		int firstId = ComponentVisibility.getGroupSub(6, 0).timestamp * -115436879;
		for (int i = 1; i <= 100; i++) {
			ChatHistory.addMessage(6, 0, "", "", "", "m" + i, 0);
		}
		assertEquals(100, ComponentVisibility.getGroupCount(6));
		// Index 0 is the newest message and index 99 the oldest one kept.
		assertEquals("m100", ComponentVisibility.getGroupSub(6, 0).message);
		assertEquals("m1", ComponentVisibility.getGroupSub(6, 99).message);
		// the oldest message's entry was reused: its id is gone, the op pushes the miss values
		ScriptState state = messageById(firstId);
		assertArrayEquals(new int[] { -1, 0, 0, 0 }, ints(state, 4));
		assertArrayEquals(new Object[] { "", "", "", "", "" }, objects(state, 5));
		// the message after the newest of type 6 is none
		assertEquals(-1, ComponentVisibility.getNextSubId(ComponentVisibility.getGroupSub(6, 0).timestamp * -115436879));
	}

	@Test
	public void theLoginsResetEmptiesTheHistoryAsItRestartsTheIds() throws Exception {
		// TerrainSample.resetGameState (the login's reset) clears the history with its id counter
		ChatHistory.addMessage(7, 0, "", "", "", "before", 0);
		ClientHelper.clearLookupCaches(0);
		assertEquals(0, ComponentVisibility.getGroupCount(7));
		ChatHistory.addMessage(7, 0, "", "", "", "after", 0);
		ScriptState state = messageById(ComponentVisibility.getGroupSub(7, 0).timestamp * -115436879);
		assertEquals("after", objects(state, 5)[4]);
	}

	@Test
	public void theServersChatRestrictionStopsThePrivateMessageOp() throws Exception {
		ScriptPackets server = new ScriptPackets();
		NetConnection lobby = client.lobbyConnection;
		// The op writes through the lobby connection. Pointing it at the server's connection lets
		// pendingWrites count what was sent.
		client.lobbyConnection = server.connection;
		// A write needs a cipher, and an empty seed is enough here.
		server.connection.cipher = new IsaacRandom(new int[0]);
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 8);
		// Every byte gets an 8-bit code, so the message text can be Huffman-encoded.
		SteeringBehaviour.setCursorTarget(new HuffmanCodec(lengths), 0);
		try {
			// The first pass is restricted (1) and the second is lifted (0). One write is expected
			// only on the second pass.
			for (int restricted = 1; restricted >= 0; restricted--) {
				// SET_CHAT_SETTINGS: a short, then the restriction flag
				Buffer settings = new Buffer(3);
				settings.writeShort(0, 0);
				settings.writeByte(restricted, 0);
				server.handle(OpcodeType.SET_CHAT_SETTINGS, settings);
				ScriptState state = new ScriptState();
				state.objectStack[0] = "Bob";
				state.objectStack[1] = "hi";
				// Two strings sit on the object stack, with the size in its stored, scaled form.
				state.objectStackSize = 2 * -1049632545;
				ScriptDispatch.dispatchOpcode(VarTypeTable.getAllKinds(0)[ScriptFiles.index(945)], state, (byte) 0);
				assertEquals(1 - restricted, server.connection.pendingWrites.size());
			}
		} finally {
			client.lobbyConnection = lobby;
			// The restriction flag is static. Clearing it keeps it out of later tests.
			client.chatRestricted = false;
			SteeringBehaviour.setCursorTarget(null, 0);
		}
	}

	/** client.cycle's scale: a cycle is stored times this (inverse of the readers' -1041861617). */
	static final int CYCLE = -1135740177;

	/**
	 * This is the layout the GAME_MESSAGE handler reads: a type byte, an int, a byte 1, then the
	 * name and the text.
	 */
	static Buffer gameMessage(int type, String name, String text) {
		Buffer buffer = new Buffer(100);
		buffer.writeByte(type, 0);
		buffer.writeInt(0, 0);
		buffer.writeByte(1, 0);
		buffer.writeString(name, (byte) 0);
		buffer.writeString(text, (byte) 0);
		return buffer;
	}

	static ScriptState messageById(int id) throws Exception {
		ScriptState state = new ScriptState();
		state.intStack[0] = id;
		// A stack size of one, in its stored (scaled) form.
		state.intStackSize = -1158629699;
		ScriptDispatch.dispatchOpcode(VarTypeTable.getAllKinds(0)[ScriptFiles.index(MESSAGE_BY_ID)], state, (byte) 0);
		return state;
	}

	static int[] ints(ScriptState state, int count) {
		// Sizes are stored scaled, and this factor reads them back as counts. The assert checks
		// that the op pushed exactly count values.
		assertEquals(count, state.intStackSize * -117934955);
		int[] values = new int[count];
		System.arraycopy(state.intStack, 0, values, 0, count);
		return values;
	}

	static Object[] objects(ScriptState state, int count) {
		assertEquals(count, state.objectStackSize * -611591393);
		Object[] values = new Object[count];
		System.arraycopy(state.objectStack, 0, values, 0, count);
		return values;
	}
}
