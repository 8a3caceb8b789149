/*
 * Sends world-list bytes as packet 147 over PacketTest's loopback connection and checks the result
 * in ServerSettings.items and FriendLookup, the list-ready answer of script instruction 82, and
 * round trips timed by PingService. Tests that change client.gameState, client.pingService or
 * ServerSettings.enabled restore the old values in a finally block, because those are static and
 * outlive the test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * World list and ping (net): the world list arriving in chunks in LOAD_ARCHIVE packets (two-byte
 * length) through NodeLinkedList.processNetwork and ScriptDispatch.loadArchive into
 * ServerSettings.items; a round trip measured by the PingService worker, as the game loop asks.
 */
public class NetWorldListTest {

	/**
	 * One entry holds the id, flags, host, activity, a location string and the player count.
	 */
	static void world(Buffer list, int id, int flags, String activity, int players) {
		list.writeShort(id, 0);
		list.writeInt(flags, 0);
		list.writeString("localhost", (byte) 0);
		list.writeString(activity, (byte) 0);
		list.writeString("Here", (byte) 0);
		list.writeShort(players, 0);
	}

	@Test
	public void worldListArrivesInLoadArchivePackets() throws Exception {
		Buffer list = new Buffer(200);
		// The header follows oneWorld's layout: ids 1 to 3, then two entries.
		list.writeShort(1, 0);
		list.writeShort(3, 0);
		list.writeShort(2, 0);
		world(list, 3, WorldEntry.FLAG_MEMBERS, "Trade", -1);
		world(list, 1, 0, "", 120);
		int length = 126215893 * list.position;
		// two LOAD_ARCHIVE packets (two-byte length, then 1 on the last chunk), as PacketTest sends them
		PacketTest channel = new PacketTest();
		channel.connect();
		try {
			// The list is cut at byte 10, and only the second chunk carries the last-chunk flag 1.
			channel.send(147, chunk(0, list.data, 0, 10));
			assertTrue(channel.process());
			channel.send(147, chunk(1, list.data, 10, length));
			assertTrue(channel.process());
		} finally {
			channel.close();
		}
		assertEquals(2, ServerSettings.items.length);
		WorldEntry first = ServerSettings.items[0];
		WorldEntry second = ServerSettings.items[1];
		// Entries come out ordered by id even though world 3 was written first, and id 2, never
		// sent, has no cached entry.
		assertEquals(1, -118515955 * first.entryId);
		assertEquals(120, 2090167041 * first.playerCount);
		assertEquals(3, -118515955 * second.entryId);
		assertTrue(second.isMembers((byte) 0));
		assertEquals("Trade", second.activity);
		assertEquals(-1, 2090167041 * second.playerCount);
		assertEquals(-1, -1408954249 * second.ping);
		assertNull(FriendLookup.getCachedEntry(2, (byte) 0));
	}

	/** Script instruction 82 (TemplateTable.checkSessionState): 1 once the lobby's world list is in. */
	static int listReady() throws Exception {
		ScriptState state = new ScriptState();
		// The instruction is looked up by its index among all kinds and run on a fresh state; its
		// answer is the first int on the stack.
		ScriptDispatch.dispatchOpcode(VarTypeTable.getAllKinds(0)[ScriptFiles.index(82)], state, (byte) 0);
		return state.intStack[0];
	}

	/** A list of ids 1 to 2 holding world 1 alone, on this machine. */
	static byte[] oneWorld() {
		Buffer list = new Buffer(64);
		list.writeShort(1, 0);
		list.writeShort(2, 0);
		list.writeShort(1, 0);
		world(list, 1, 0, "", 5);
		return chunk(1, list.data, 0, 126215893 * list.position);
	}

	@Test
	public void theLobbysListRequestEndsWhenTheListArrives() throws Exception {
		int gameState = client.gameState;
		PacketTest channel = new PacketTest();
		channel.connect();
		try {
			client.gameState = 12 * 2088043059;
			WorldListState.lastLoadTime = 0L;
			// asked for (SESSION_CHECK), then waited on until the LOAD_ARCHIVE packet brings it
			assertEquals(0, listReady());
			assertEquals(0, listReady());
			channel.send(147, oneWorld());
			assertTrue(channel.process());
			assertEquals(1, listReady());
		} finally {
			channel.close();
			client.gameState = gameState;
		}
	}

	@Test
	public void inTheLobbyTheTickPingsTheListedWorlds() throws Exception {
		int gameState = client.gameState;
		PingService pings = client.pingService;
		PacketTest channel = new PacketTest();
		channel.connect();
		try {
			client.pingService = new PingService();
			client.gameState = 12 * 2088043059;
			channel.send(147, oneWorld());
			assertTrue(channel.process());
			// script instruction 236 turns the pings on (ServerSettings.enabled)
			ScriptState state = new ScriptState();
			// The stack holds the argument 1, which turns pings on.
			state.intStack[0] = 1;
			state.intStackSize = -1158629699;
			ScriptDispatch.dispatchOpcode(VarTypeTable.getAllKinds(0)[ScriptFiles.index(236)], state, (byte) 0);
			WorldEntry world = FriendLookup.getCachedEntry(1, (byte) 0);
			// Polls for up to 300 rounds of 10 ms, running a game frame each round so the loop can
			// ask for the listed world's ping.
			for (int i = 0; i < 300 && -1408954249 * world.ping == -1; i++) {
				GameLoopTasks.updateClientFrame(0);
				Thread.sleep(10);
			}
			int ping = -1408954249 * world.ping;
			assertTrue("" + ping, ping >= 0 && ping < 1000);
		} finally {
			// Pings are switched off and the worker is stopped before the old service is put back.
			ServerSettings.enabled = false;
			client.pingService.stop();
			client.pingService = pings;
			channel.close();
			client.gameState = gameState;
		}
	}

	/**
	 * The length counts the flag byte and the data, so chunk(0, data, 0, 10) gives a 13-byte
	 * packet with length 11.
	 */
	static byte[] chunk(int last, byte[] data, int from, int to) {
		Buffer packet = new Buffer(3 + to - from);
		packet.writeShort(1 + to - from, 0);
		packet.writeByte(last, 0);
		packet.writeBytes(data, from, to - from, 0);
		return packet.data;
	}

	@Test
	public void pingOfAHostIsMeasured() throws InterruptedException {
		PingService service = new PingService();
		PingRequest request = service.requestPing("localhost");
		// No game tick is needed here: the request goes to the service directly, and the loop only
		// waits, for about three seconds at most.
		for (int i = 0; i < 300 && -264497437 * request.pingTime == -1; i++) {
			Thread.sleep(10);
		}
		int time = -264497437 * request.pingTime;
		assertTrue("" + time, time >= 0 && time < 1000);
		service.stop();
	}
}
