import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Play (net): game packets from the server, their opcode ISAAC-ciphered with the seeds plus 50, read
 * by NodeLinkedList.processNetwork (one- and two-byte opcodes, a length byte, an unknown opcode),
 * and an action packet sent back through PacketBuilder.createCacheNode with the ciphered opcode;
 * a menu walk (ObjectDefinition.handleObjectOption) sent as long as its opcode's size says; the
 * event flags packet read back through client.getComponentSettings; the item packet's item and
 * count and its pose (read by the item loader) on its component once the updates are applied
 * (UpdateProcessor).
 */
public class PacketTest {

	/**
	 * Outgoing opcodes are keyed by these seeds; incoming ones by the seeds plus 50.
	 */
	static final int[] SEEDS = {11, 22, 33, 44};

	NetConnection connection;
	Socket serverSide;
	IsaacRandom serverOut;

	@Before
	public void connect() throws IOException {
		// Port 0 takes any free port on loopback. The listener closes after its one accept, but
		// the accepted socket stays open.
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Socket socket = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
			serverSide = listener.accept();
			// Server reads time out after 3 s instead of hanging when the client sends nothing.
			serverSide.setSoTimeout(3000);
			// a connection of its own under the names the senders use (client.netConnection, client.connection)
			connection = client.netConnection = client.connection = new NetConnection();
			connection.connect(ByteArrayHolder.openConnection(socket, 15000), "localhost", (byte) 0);
		}
		// A copy, so SEEDS stays as-is for tests that rebuild the outgoing cipher from it. The
		// outgoing cipher is made before the 50 is added.
		int[] seeds = SEEDS.clone();
		connection.cipher = new IsaacRandom(seeds);
		for (int i = 0; i < 4; i++) {
			seeds[i] += 50;
		}
		// The incoming cipher and serverOut start from the same seeds, so each opcode byte the
		// server sends takes the same key value the client removes.
		connection.inBuffer.setCipher(new IsaacRandom(seeds), 0);
		serverOut = new IsaacRandom(seeds);
	}

	@After
	public void close() throws IOException {
		connection.disconnect(0);
		serverSide.close();
		// Points the shared names back at the game connection.
		client.netConnection = client.connection = client.gameConnection;
	}

	/** Sends the packet index (one byte below 128, else two) plus the key stream, then the body. */
	void send(int index, byte[] body) throws IOException {
		OutputStream out = serverSide.getOutputStream();
		if (index < 128) {
			// write keeps the low 8 bits, so the sum wraps at 256.
			out.write(index + serverOut.nextInt((byte) 0));
		} else {
			// The first byte carries the high bits flagged with 0x80; e.g. 162 goes out as 0x80,
			// then 162. Each byte takes its own key value.
			out.write((index >> 8 | 0x80) + serverOut.nextInt((byte) 0));
			out.write(index + serverOut.nextInt((byte) 0));
		}
		out.write(body);
		out.flush();
	}

	boolean process() throws Exception {
		for (int i = 0; i < 300; i++) {
			// Polls for up to about 3 s until a whole packet has been handled.
			if (NodeLinkedList.processNetwork(connection, 0)) {
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}

	@Test
	public void playerOptionPacketWithItsLengthByte() throws Exception {
		PacketBuffer body = new PacketBuffer(32);
		body.writeByte(0, 0);
		body.writeShort(7, 0);
		body.writeByteAdd(3, 0);
		body.writeByteAdd(0, 0);
		body.writeString("Trade", (byte) 0);
		// The leading 0 is the slot this fills; the length counts the bytes after it.
		body.writeLengthByte(126215893 * body.position - 1, (byte) 0);
		send(123, java.util.Arrays.copyOf(body.data, 126215893 * body.position));
		assertTrue(process());
		assertEquals("Trade", client.playerOptions[2]);
		assertEquals(7, client.playerOptionCursors[2]);
		assertTrue(client.playerOptionsPriority[2]);
		// Nothing is left half-read once the packet is handled.
		assertEquals(null, connection.opCurrent);
	}

	@Test
	public void twoByteOpcodeAndEmptyBody() throws Exception {
		PacketBuffer body = new PacketBuffer(32);
		body.writeByte(8, 0);
		body.writeString("Ready", (byte) 0);
		body.writeShort(513, 0);
		// 1 + "Ready" with its terminator (6) + 2 = 9 bytes.
		send(162, java.util.Arrays.copyOf(body.data, 9));
		assertTrue(process());
		assertEquals("Ready", LoadingStateManager.statusText);
		assertEquals(513, client.statusCode * -1197924243);
		// no body: the default text and no code
		send(162, new byte[] {0});
		assertTrue(process());
		assertEquals(-1, client.statusCode * -1197924243);
	}

	@Test
	public void unknownOpcodeIsAnError() throws Exception {
		send(200, new byte[0]);
		try {
			process();
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void actionPacketGoesOutWithTheCipheredOpcode() throws Exception {
		ScriptState state = new ScriptState();
		state.objectStack[0] = "Bob";
		state.objectStackSize = -1049632545;
		NodeLinkedList.handleNameLookup(state, 0);
		connection.flushPendingWrites(0);
		DataInputStream in = new DataInputStream(serverSide.getInputStream());
		IsaacRandom serverIn = new IsaacRandom(SEEDS.clone());
		// The client's opcode byte minus the first key value, kept to a byte.
		assertEquals(188, in.readUnsignedByte() - serverIn.nextInt((byte) 0) & 0xff);
		int length = in.readUnsignedByte();
		assertEquals(4, length);
		byte[] name = new byte[length];
		in.readFully(name);
		// Four bytes: the name and its zero terminator.
		assertEquals("Bob\0", new String(name, "windows-1252"));
		assertFalse(connection.pendingBytes * -315390237 > 0);
	}

	@Test
	public void minimapWalkLengthIsAsItsOpcodeSizeSays() throws Exception {
		NetConnection game = client.gameConnection;
		// The shared statics are saved here and put back in finally.
		Player player = PlayerRef.localPlayer;
		KeyBindings keys = KeyBindings.keyboard;
		WorldActors.settings();
		EntityRegistry.wrapComponent(new java.awt.Canvas(), 0);
		client.gameConnection = connection;
		PlayerRef.localPlayer = new LocalPlayerNode(client.world.scene);
		try {
			// menu action 23 (walk), identifier 1: the minimap walk, its camera and position bytes appended
			ObjectDefinition.handleObjectOption(new QueuedRequest("", "", -1, 23, 0, 1, 3, 4, true, false, 0, false), 0, 0, (byte) 0);
		} finally {
			client.gameConnection = game;
			PlayerRef.localPlayer = player;
			KeyBindings.use(keys);
		}
		connection.flushPendingWrites(0);
		DataInputStream in = new DataInputStream(serverSide.getInputStream());
		assertEquals(43, in.readUnsignedByte() - new IsaacRandom(SEEDS.clone()).nextInt((byte) 0) & 0xff);
		// Exactly the fixed size the opcode declares. Nothing may follow it.
		in.readFully(new byte[1124862911 * OutgoingPacketType.WALK_SECONDARY.size]);
		assertEquals(0, in.available());
	}

	@Test
	public void detailsPacketLengthIsAsItsOpcodeSizeSays() throws Exception {
		int gameState = client.gameState;
		client.gameState = 2088043059;
		SessionKeys.seeds = new int[] {5, 6, 7, 8};
		RenderMode.sendPacket("a@b", "pw", 20, true, "x", 0);
		client.gameState = gameState;
		connection.flushPendingWrites(0);
		DataInputStream in = new DataInputStream(serverSide.getInputStream());
		assertEquals(220, in.readUnsignedByte() - new IsaacRandom(SEEDS.clone()).nextInt((byte) 0) & 0xff);
		int size = 1124862911 * Opcode.DETAILS_SUBMIT.size;
		// A declared size of -1 means a one-byte length prefix; any other size here means a
		// two-byte prefix.
		Buffer body = new Buffer(new byte[size == -1 ? in.readUnsignedByte() : in.readUnsignedShort()]);
		in.readFully(body.data);
		// The body is XTEA-enciphered with the session seeds and deciphered in place.
		body.xteaDecrypt(SessionKeys.seeds, 0, body.data.length);
		assertEquals("a@b", body.readString(0));
		assertEquals("pw", body.readString(0));
		assertEquals(20, body.readUnsignedByte((byte) 0));
		// The true argument goes out as 1.
		assertEquals(1, body.readUnsignedByte((byte) 0));
		assertEquals("x", body.readString(0));
		assertEquals(0, in.available());
	}

	@Test
	public void eventFlagsReachTheComponentSettingsOfEachSlot() throws Exception {
		PacketBuffer body = new PacketBuffer(16);
		body.writeShortAdd(1, 0); // last slot
		body.writeShortLE(0, 0); // first slot
		body.writeShortAdd(1 << 3, 0); // flags: option 2
		body.writeShortAdd(40, 0); // component
		// The eight bytes written, padded with two zero bytes to ten.
		send(127, java.util.Arrays.copyOf(body.data, 10));
		assertTrue(process());
		Component2 slot = new Component2();
		slot.id = 40 * 2112466937;
		// Slot 1 lies within the range 0 to 1 the packet set.
		slot.childIndex = 1 * -219568761;
		assertTrue(client.getComponentSettings(slot).isOptionEnabled(2, (byte) 0));
		assertFalse(client.getComponentSettings(slot).isOptionEnabled(1, (byte) 0));
		// Clears the settings so the flags don't carry into other tests.
		client.componentSettings.clear((byte) 0);
	}

	@Test
	public void anItemPacketPutsTheItemAndItsCountOnTheComponent() throws Exception {
		ScriptFiles.load(new ScriptFiles.Code("x").bytes(0, 0));
		InterfaceTest.open();
		// the item loader as the loading stage makes it (Client.locLoader over the item archive, 8):
		// item 1 has a z rotation of 7 (opcode 95) and a turn about y of 9 (opcode 6)
		CacheStore items = CacheFiles.open(19, new byte[][][] { { { 0 }, { 95, 0, 7, 6, 0, 9, 0 } } }, null);
		Client.locLoader = new LocDefinitionLoader(OpCode.ALPHA, Language.english, true, null, items, null);
		// item 1 (a short), component 5:1 (int, shorts swapped), count 3 (int, little-endian)
		send(76, new byte[] { 0, 1, 0, 1, 0, InterfaceTest.GROUP, 3, 0, 0, 0 });
		assertTrue(process());
		// The packet only queues the change; processServerUpdates applies it to the component.
		UpdateProcessor.processServerUpdates((byte) 0);
		Component2 label = ComponentLookup.getInterfaceComponent(InterfaceTest.GROUP << 16 | 1, (byte) 0);
		assertEquals(1, label.targetId * -258905001);
		assertEquals(3, label.spacing * 1128234347);
		// the item's pose on the component: its angles (ComponentRotator's update, type 8) and its
		// offsets and z rotation (IsaacRandom.setupSprite's, type 10, as it stores them)
		assertEquals(9, label.scrollY * 469773775);
		assertEquals(7 * -999587811 * 438003567, label.rotationZ);
	}

	@Test
	public void aScreenModeTheScreenCantGiveFallsBackToTheDefault() throws Exception {
		// headless, the display mode switcher can't be made: the list is the default mode alone
		send(125, new byte[] { 3 });
		assertTrue(process());
		assertTrue(ScreenMode.DEFAULT == ScreenModeSetter.currentMode);
	}

	@Test
	public void aSlotStyleAndARouteAreKeptUnderTheirByteIndex() throws Exception {
		ScriptPackets server = new ScriptPackets();
		Buffer style = new Buffer(8);
		style.writeByte(200, 0); // slot
		style.writeByte(0, 0); // the default style
		server.handle(OpcodeType.SET_SLOT_STYLE, style);
		// Slot 200 shows that the index byte is read unsigned.
		assertNotNull(client.slotStyles[200]);
		Buffer route = new Buffer(8);
		route.writeByte(255, 0);
		// 32767 means no route, so slot 255 stays null.
		route.writeShort(32767, 0); // no route
		server.handle(OpcodeType.SET_ROUTE, route);
		assertNull(client.routes[255]);
	}
}
