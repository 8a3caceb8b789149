package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Part of the plain server stand-in (see Server): one login connection and the session after it.
 * It follows the client's code:
 *
 * - RandomKeys.processLoginNetwork (ConfigTable's request ids: 1 plain hello, 2 session request,
 *   3 lobby login, 4 game login, 6 settings acknowledgement): the plain hello is answered 0; the
 *   login packet (type, short length, ints 783 and 1, in a game login the game-state byte, the RSA
 *   block of RandomKeys.buildLoginRequest / PacketFactory.createSeededPacket: 10 and the four ISAAC
 *   seeds, then, XTEA-enciphered with those seeds, 1 and the name or 0 and a session id, and the
 *   rest ScaleTableUtil.writeSettings ends) is answered 2. A game login then gets one settings block
 *   (short length, acknowledge byte 1, no params) and waits for the acknowledgement; both get the
 *   account record (a length byte, then the live or lobby layout stateLoadRecord reads, with the
 *   name the client logged in with and nothing set). A game login then gets the initial packet
 *   stateReadHeader expects: REBUILD_PRIMARY (index 51 of MapPosition.getComponentTypes), a short
 *   size, and the player bits LineParser.readInitialState reads (the local player at slot 1, which
 *   the record names, on START_X, START_Y, plane 0; no one else), then the rebuild's zone, ushort
 *   x and y, as WorldView.build reads what follows them: the flat map around the player. Then
 *   OPEN_ROOT_INTERFACE (NodeLinkedList: the game's interface of the plain cache, group 1, the
 *   game view; no keys; padded to the kind's 19 bytes), SET_MINIMAP_SETTING 4 (camera mode 4, the
 *   focus follows the local player) and a player update (as below) whose first pass gives the
 *   local player 1 (updated), 1 (update blocks) and 0 (no move), then its update blocks
 *   (ModeType3.updatePlayerMasks, MapPosition.applyUpdateMask): mask 1, the appearance's length
 *   (128 less it, readUnsignedByteSub) and the appearance (see appearance()). The fast login
 *   hello (2 with a length) is not served: every startLogin call passes fastLogin false.
 * - A game session then gets, every game tick (600 ms), the player update with nothing changed, so
 *   the client's idle timeout (GameLoopTasks) does not drop it: INFO_UPDATE (index 136 of
 *   MapPosition.getComponentTypes, two bytes as readSmartIndex takes 128 and over), a short size 3,
 *   and the bits DefinitionLoader.readPackedStates reads as "skip them all": in the pass that lists
 *   the local player, 0 and a run of 0 more (2 bits 0); in the pass that lists the other 2046
 *   slots, 0 and a run of 2045 more (2 bits 3, 11 bits 2045); each pass padded to a byte. Every
 *   skipped slot goes to the next call's other pass, so each update has the same bytes. No update
 *   blocks follow (InfoDecoder). The timer's writes synchronize on the output stream; the timer
 *   stops when the session ends.
 * - GameState3.tickLogin: the session request (int 2, short length, shorts 783 and 1, the RSA key
 *   block of Clock.buildHandshakePacket, then the enciphered rest) is answered 0 (ClientMode
 *   HANDSHAKE_OK) and the connection goes on as a session.
 * - The session: the client's packets (PacketBuilder.createCacheNode: the opcode plus the next
 *   word of the ISAAC stream of the seeds, then the body, its length first where Opcode's size is
 *   -1 (a byte) or -2 (a short)) are read, printed as their opcode and size (a walk click is
 *   217, WALK, 5 bytes) and dropped; KEEP_ALIVE (141) and IDLE_PING (139) need no answer. The server sends its packets with the opcode plus the next word of the ISAAC stream
 *   of the seeds each raised by 50.
 */
final class Login {
	/** Opcode.java's body sizes of the client's packets 0..220 (-1, -2: byte, short length). */
	static final int[] CLIENT_PACKET_SIZES = {
		-1, -1, 6, -1, 4, -1, -1, -2, -1, 15, 3, -2, 16, 3, 9, -2, 8, 1, 9, -1, -1, -1, 4, 8, 15, 4, 3, 7,
		3, 3, -1, 3, 3, 7, -1, -1, -1, 11, 8, -1, 3, 2, 7, 18, -2, 0, 8, -2, 3, 2, 0, 16, 3, -2, -1, 8, 6,
		3, -1, 4, 0, -1, 1, 4, -1, 3, 4, 9, 8, 7, 12, 11, 6, 3, 15, 9, -1, -2, 8, 0, 3, 3, 8, -2, 3, 4, -1,
		-1, 7, 4, 4, 2, 7, 1, 9, 5, -1, 9, 3, 17, -1, -1, 0, -1, 2, -1, -1, 4, 8, -2, 8, 1, 9, 7, 9, -1, 0,
		1, -1, -2, -1, 1, -1, -1, 12, -1, 4, -1, -2, 2, -2, 1, 7, 7, 7, 7, 7, 7, 15, 0, -2, 0, -1, -1, 0, 3,
		3, 3, 3, 3, 3, 11, 9, 9, 9, 9, 9, 9, 17, 4, -1, 8, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
		11, 4, 4, -1, 7, -1, 4, 2, 4, -1, -1, 18, -1, -1, -2, 4, 12, 1, 6, -2, -1, -1, -1, -2, -2, -1, 0,
		20, 1, 4, -1, -2, -1, 2, 4, 4, -1, -1, -1, 5, 6, 4, -1};
	static final int GAME_LOGIN = 4;
	static final int LOBBY_LOGIN = 3;
	static final int SETTINGS_ACK = 6;
	static final int REBUILD_PRIMARY = 51;
	static final int INFO_UPDATE = 136;
	/** The player update's bits with nothing changed (see the header). */
	static final byte[] NO_CHANGE = {0x00, 0x7f, (byte) 0xf4};
	/** The player update's bits with the local player's update blocks pending (see the header). */
	static final byte[] APPEARANCE_UPDATE = {(byte) 0xc0, 0x7f, (byte) 0xf4};
	static final int OPEN_ROOT_INTERFACE = 62;
	/** The camera mode the minimap setting gives (CameraMode): the focus follows the local player. */
	static final int SET_MINIMAP_SETTING = 60;
	static final int FOLLOW_PLAYER = 4;
	/** The game's interface in the plain cache (CacheMaker): the game view. */
	static final int GAME_INTERFACE = 1;
	/** The tile the player starts on, plane 0 (a choice: any tile of the flat map will do). */
	static final int START_X = 3200;
	static final int START_Y = 3200;
	/** The local player's slot (the player update never lists slot 0). */
	static final int LOCAL_INDEX = 1;

	final Socket socket;
	final DataInputStream in;
	final DataOutputStream out;
	String name = "";
	Isaac inCipher;
	Isaac outCipher;
	Timer ticks;

	Login(Socket socket, DataInputStream in, DataOutputStream out) {
		this.socket = socket;
		this.in = in;
		this.out = out;
	}

	void run(int kind) throws IOException {
		if (kind == 0) {
			sessionRequest();
		} else {
			out.write(0);
			out.flush();
			login();
		}
		try {
			session();
		} finally {
			if (ticks != null) {
				ticks.cancel();
			}
		}
	}

	/** GameState3's handshake; its int type's first byte is read already. */
	void sessionRequest() throws IOException {
		in.readFully(new byte[3]);
		DataInputStream body = body(in.readUnsignedShort());
		body.readUnsignedShort();
		body.readUnsignedShort();
		setCiphers(seeds(Server.rsaDecrypt(body)));
		out.write(0);
		out.flush();
		log("session request answered");
	}

	void login() throws IOException {
		int type = in.readUnsignedByte();
		if (type != GAME_LOGIN && type != LOBBY_LOGIN) {
			throw new IOException("login type " + type);
		}
		byte[] packet = new byte[in.readUnsignedShort()];
		in.readFully(packet);
		DataInputStream body = new DataInputStream(new ByteArrayInputStream(packet));
		body.readInt();
		body.readInt();
		if (type == GAME_LOGIN) {
			body.readUnsignedByte();
		}
		int[] seeds = seeds(Server.rsaDecrypt(body));
		int start = packet.length - body.available();
		ByteBuffer rest = ByteBuffer.wrap(packet);
		for (int at = start; at + 8 <= packet.length; at += 8) {
			long block = xteaDecipher(rest.getInt(at), rest.getInt(at + 4), seeds);
			rest.putInt(at, (int) (block >> 32)).putInt(at + 4, (int) block);
		}
		if (packet[start] == 1) {
			int end = start + 1;
			while (packet[end] != 0) {
				end++;
			}
			name = new String(packet, start + 1, end - start - 1, "windows-1252");
		}
		setCiphers(seeds);
		out.write(2);
		if (type == GAME_LOGIN) {
			out.writeShort(1);
			out.write(1);
			out.flush();
			if (in.readUnsignedByte() != SETTINGS_ACK) {
				throw new IOException("no settings acknowledgement");
			}
		}
		byte[] record = type == GAME_LOGIN ? gameRecord() : lobbyRecord();
		out.write(record.length);
		out.write(record);
		if (type == GAME_LOGIN) {
			byte[] players = new byte[(30 + 2046 * 18 + 7) / 8 + 4];
			int position = START_X << 14 | START_Y;
			for (int bit = 0; bit < 30; bit++) {
				players[bit >> 3] |= (position >> 29 - bit & 1) << 7 - (bit & 7);
			}
			ByteBuffer.wrap(players).putShort(players.length - 4, (short) (START_X >> 3)).putShort(players.length - 2, (short) (START_Y >> 3));
			out.write(REBUILD_PRIMARY + outCipher.next());
			out.writeShort(players.length);
			out.write(players);
			out.write(OPEN_ROOT_INTERFACE + outCipher.next());
			out.write(new byte[] {GAME_INTERFACE, 0, 0, (byte) 128, (byte) 128, 0, (byte) 128, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
			out.write(SET_MINIMAP_SETTING + outCipher.next());
			out.write(FOLLOW_PLAYER + 128);
			byte[] appearance = appearance();
			out.write(128 + (INFO_UPDATE >> 8) + outCipher.next());
			out.write(INFO_UPDATE + outCipher.next());
			out.writeShort(APPEARANCE_UPDATE.length + 2 + appearance.length);
			out.write(APPEARANCE_UPDATE);
			out.write(1);
			out.write(128 - appearance.length);
			out.write(appearance);
		}
		out.flush();
		log((type == GAME_LOGIN ? "game" : "lobby") + " login of \"" + name + "\"");
		if (type == GAME_LOGIN) {
			ticks = new Timer(true);
			ticks.scheduleAtFixedRate(new TimerTask() {
				public void run() {
					tick();
				}
			}, 600, 600);
		}
	}

	/** One game tick's player update with nothing changed; a failed write stops the ticks. */
	void tick() {
		synchronized (out) {
			try {
				out.write(128 + (INFO_UPDATE >> 8) + outCipher.next());
				out.write(INFO_UPDATE + outCipher.next());
				out.writeShort(NO_CHANGE.length);
				out.write(NO_CHANGE);
				out.flush();
			} catch (IOException e) {
				ticks.cancel();
			}
		}
	}

	/**
	 * The appearance block (Player.decodeAppearance): no flags, the name, levels 3 and 3, no
	 * render animation and no npc (65535), the 12 body slots: identity kit 1 of the plain cache (a
	 * box, CacheMaker) then 11 empty, and the 10 colours 0.
	 */
	byte[] appearance() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream block = new DataOutputStream(bytes);
		block.write(0);
		writeString(block, name, false);
		block.write(3);
		block.write(3);
		block.writeShort(65535);
		block.writeShort(65535);
		block.writeShort(1);
		block.write(new byte[11 * 2 + 10]);
		return bytes.toByteArray();
	}

	/** The live layout of stateLoadRecord. */
	byte[] gameRecord() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream record = new DataOutputStream(bytes);
		record.write(new byte[6]);
		record.writeShort(LOCAL_INDEX);
		record.write(new byte[3]);
		writeString(record, name, true);
		return bytes.toByteArray();
	}

	/** The lobby layout of stateLoadRecord; the world is this server, as the client reached it. */
	byte[] lobbyRecord() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream record = new DataOutputStream(bytes);
		record.write(new byte[7]);
		record.writeLong(System.currentTimeMillis());
		record.writeInt(0);
		record.write(0);
		record.writeInt(0);
		record.writeInt(0);
		record.writeShort(0);
		record.writeShort(0);
		record.writeShort(0);
		record.writeInt(0);
		record.write(0);
		record.writeShort(0);
		record.writeShort(0);
		record.write(0);
		writeString(record, name, false);
		record.write(0);
		record.writeInt(0);
		record.writeShort(65535);
		writeString(record, socket.getLocalAddress().getHostAddress(), false);
		return bytes.toByteArray();
	}

	/** Reads the client's packets until it goes. */
	void session() throws IOException {
		while (true) {
			int opcode = in.read();
			if (opcode < 0) {
				log("left");
				return;
			}
			opcode = opcode - inCipher.next() & 0xff;
			if (opcode >= CLIENT_PACKET_SIZES.length) {
				throw new IOException("unknown packet " + opcode);
			}
			int size = CLIENT_PACKET_SIZES[opcode];
			if (size == -1) {
				size = in.readUnsignedByte();
			} else if (size == -2) {
				size = in.readUnsignedShort();
			}
			in.readFully(new byte[size]);
			log("packet " + opcode + ", " + size + " bytes");
		}
	}

	DataInputStream body(int length) throws IOException {
		byte[] data = new byte[length];
		in.readFully(data);
		return new DataInputStream(new ByteArrayInputStream(data));
	}

	/** The four ISAAC seeds after the 10 that opens a decrypted key block. */
	static int[] seeds(byte[] block) throws IOException {
		DataInputStream data = new DataInputStream(new ByteArrayInputStream(block));
		if (data.readUnsignedByte() != 10) {
			throw new IOException("bad key block");
		}
		return new int[] {data.readInt(), data.readInt(), data.readInt(), data.readInt()};
	}

	void setCiphers(int[] seeds) {
		inCipher = new Isaac(seeds);
		int[] raised = seeds.clone();
		for (int i = 0; i < 4; i++) {
			raised[i] += 50;
		}
		outCipher = new Isaac(raised);
	}

	/** Reverses Buffer.xteaEncrypt on one 8-byte block. */
	static long xteaDecipher(int v0, int v1, int[] keys) {
		int delta = -1640531527;
		int sum = delta * 32;
		for (int round = 0; round < 32; round++) {
			v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
			sum -= delta;
			v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
		}
		return (long) v0 << 32 | v1 & 0xffffffffL;
	}

	/** Buffer.readString's form, cp1252 text and a zero; readVersionedString's has a zero before it. */
	static void writeString(DataOutputStream record, String text, boolean versioned) throws IOException {
		if (versioned) {
			record.write(0);
		}
		record.write(text.getBytes("windows-1252"));
		record.write(0);
	}

	void log(String text) {
		System.out.println(socket.getRemoteSocketAddress() + ": " + text);
	}
}
