import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

/**
 * The game server's side of a connection on this machine (a helper, not a test): packets are
 * written as the server sends them (opcode keyed with ISAAC, the size where the type has none,
 * the payload) and the client's packet handler (NodeLinkedList.processNetwork) reads and handles
 * them, as the game loop does.
 */
final class ScriptPackets {
	final NetConnection connection = new NetConnection();
	final IsaacRandom serverKeys = new IsaacRandom(new int[] { 1, 2, 3, 4 });
	final OutputStream out;

	ScriptPackets() throws Exception {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		Socket server;
		// Port 0 takes any free port with a backlog of 1. The listener closes after the accept,
		// but both sockets stay open.
		try (ServerSocket listener = new ServerSocket(0, 1, loopback)) {
			Socket socket = new Socket(loopback, listener.getLocalPort());
			server = listener.accept();
			connection.connection = ByteArrayHolder.openConnection(socket, 5000);
		}
		// The client's input is keyed with the same seed as serverKeys, so the opcodes decode.
		connection.inBuffer.installKeyStream(new IsaacRandom(new int[] { 1, 2, 3, 4 }), 0);
		out = server.getOutputStream();
	}

	/**
	 * Sends one packet of this type and lets the client handle it. A type of fixed size gets that
	 * many bytes, the payload first (some handlers leave the end of their kind's size unread).
	 */
	void handle(OpcodeType type, Buffer payload) throws Exception {
		// size is the fixed size when it is 0 or more; -1 means a one-byte length and -2 a
		// two-byte length.
		int size = type.kindValue * 1451049667 * -1117033501;
		int length = size >= 0 ? size : 126215893 * payload.position;
		int index = Arrays.asList(MapPosition.getComponentTypes((byte) 0)).indexOf(type);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Indexes of 128 and up take two bytes, the high byte first with 128 added.
		if (index >= 128) {
			bytes.write((index >> 8) + 128 + serverKeys.nextInt((byte) 0));
		}
		bytes.write(index + serverKeys.nextInt((byte) 0));
		if (size == -2) {
			bytes.write(length >> 8);
		}
		if (size < 0) {
			bytes.write(length);
		}
		// copyOf pads with zeros when the fixed size is longer than the payload.
		bytes.write(Arrays.copyOf(payload.data, length));
		out.write(bytes.toByteArray());
		out.flush();
		// processNetwork returns false until the packet is handled; this gives up after 1000
		// tries, about 2 s.
		for (int tries = 0; !NodeLinkedList.processNetwork(connection, 0); tries++) {
			if (tries > 1000) {
				throw new IllegalStateException("packet not handled");
			}
			Thread.sleep(2);
		}
	}
}
