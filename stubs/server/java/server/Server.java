package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;

/**
 * A plain stand-in for the game and update server the client connects to on this machine. It is
 * not a game server: it serves the cache files found in a directory, lets the client log in with
 * any name and password, and then keeps the game connection open; there is no world behind it.
 * It speaks the protocol as this client's code sends and reads it:
 *
 * - Every connection of the client goes to the same host and port (ServerAddress: 443 first, then
 *   43594), so the first byte says which kind it is: 6 the update server's init message, 1 the
 *   plain login hello, 0 the first byte of GameState3's session request (its type is an int).
 * - Update server (SocketPacketQueue.isConnected/attach, AbstractPacketQueue.createPacket,
 *   StoreEntry): 9-byte control messages: 6 init (medium 3), 2/3 logged in or not, 4 XOR key in
 *   the second byte, 7 sent by restart/setMode (ignored here), 1 urgent and 0 normal request with
 *   the long index << 32 | group. A reply is a 5-byte routing header (index byte, group int with
 *   the top bit set for a normal request), then the container as stored (compression byte, int
 *   length, int unpacked length when compressed, data; a version trailer after it is not sent), in
 *   512-byte blocks each starting with a fresh routing header, every byte XORed with the key. The
 *   container of index/group is the file <dir>/<index>/<group>.dat; index 255 holds the reference
 *   tables. A missing file is answered with an empty container: the client's checks (the index
 *   decoder, the group crc in StoreEntry.getGroup) refuse it and it asks again.
 * - Login: see Login.
 *
 * Start: java -cp <classes> server.Server <port> <cache dir> [key file]. The RSA key pair is read
 * from the key file (login.key by default) or made and saved there; its modulus is printed and is
 * given to the client as -Dlogin.modulus=<hex> (CryptoConstants.modulus). A cache directory with
 * no reference tables (no 255/255.dat) gets the plain cache CacheMaker writes, signed with that
 * key; it needs the client's classes on the class path (for their Whirlpool).
 */
public final class Server {
	static File cacheDir;
	static BigInteger modulus;
	static BigInteger privateExponent;

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: server.Server <port> <cache dir> [key file]");
			System.exit(2);
		}
		cacheDir = new File(args[1]);
		loadKey(new File(args.length > 2 ? args[2] : "login.key"));
		System.out.println("login.modulus=" + modulus.toString(16));
		ErrorReports.start(80);
		if (!new File(cacheDir, "255/255.dat").isFile()) {
			CacheMaker.make(cacheDir, modulus, privateExponent);
			System.out.println("made the plain cache in " + cacheDir);
		}
		try (ServerSocket listener = new ServerSocket(Integer.parseInt(args[0]))) {
			while (true) {
				Socket socket = listener.accept();
				new Thread(() -> serve(socket)).start();
			}
		}
	}

	/** The key file holds the modulus and the private exponent, base 16, one a line. */
	static void loadKey(File file) throws Exception {
		if (!file.exists()) {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			RSAPrivateKey key = (RSAPrivateKey) generator.generateKeyPair().getPrivate();
			Files.writeString(file.toPath(), key.getModulus().toString(16) + "\n" + key.getPrivateExponent().toString(16) + "\n");
		}
		String[] lines = Files.readString(file.toPath(), StandardCharsets.US_ASCII).trim().split("\\s+");
		modulus = new BigInteger(lines[0], 16);
		privateExponent = new BigInteger(lines[1], 16);
	}

	/** Reverses Buffer.rsaEncrypt on the length byte and the bytes that follow it. */
	static byte[] rsaDecrypt(DataInputStream in) throws IOException {
		byte[] block = new byte[in.readUnsignedByte()];
		in.readFully(block);
		return new BigInteger(block).modPow(privateExponent, modulus).toByteArray();
	}

	static void serve(Socket socket) {
		try (socket) {
			socket.setTcpNoDelay(true);
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			int kind = in.read();
			if (kind == 6) {
				updateServer(in, out);
			} else if (kind == 1 || kind == 0) {
				new Login(socket, in, out).run(kind);
			} else {
				System.out.println(socket.getRemoteSocketAddress() + ": unknown connection type " + kind);
			}
		} catch (IOException e) {
			System.out.println(socket.getRemoteSocketAddress() + ": closed (" + e + ")");
		}
	}

	/** The update server: the init message's type byte is read already. */
	static void updateServer(DataInputStream in, OutputStream out) throws IOException {
		byte[] message = new byte[9];
		message[0] = 6;
		in.readFully(message, 1, 8);
		int key = 0;
		while (true) {
			int type = message[0] & 0xff;
			if (type == 4) {
				key = message[1] & 0xff;
			} else if (type == 0 || type == 1) {
				int index = message[4] & 0xff;
				int group = (message[5] & 0xff) << 24 | (message[6] & 0xff) << 16 | (message[7] & 0xff) << 8 | message[8] & 0xff;
				out.write(reply(index, group, type == 1, key));
				out.flush();
			}
			in.readFully(message);
		}
	}

	/** The blocks that carry one container, XORed with the key. */
	static byte[] reply(int index, int group, boolean urgent, int key) throws IOException {
		byte[] container = container(index, group);
		byte[] header = {(byte) index, (byte) (group >> 24 | (urgent ? 0 : 0x80)), (byte) (group >> 16), (byte) (group >> 8), (byte) group};
		java.io.ByteArrayOutputStream blocks = new java.io.ByteArrayOutputStream();
		blocks.write(header);
		int inBlock = header.length;
		for (byte b : container) {
			if (inBlock == 512) {
				blocks.write(header);
				inBlock = header.length;
			}
			blocks.write(b);
			inBlock++;
		}
		byte[] data = blocks.toByteArray();
		for (int i = 0; i < data.length; i++) {
			data[i] ^= key;
		}
		return data;
	}

	/** The stored container without a trailer, or an empty one where there is no file. */
	static byte[] container(int index, int group) throws IOException {
		File file = new File(cacheDir, index + File.separator + group + ".dat");
		if (!file.isFile()) {
			System.out.println("update server: no " + file);
			return new byte[5];
		}
		byte[] data = Files.readAllBytes(file.toPath());
		int length = (data[1] & 0xff) << 24 | (data[2] & 0xff) << 16 | (data[3] & 0xff) << 8 | data[4] & 0xff;
		return java.util.Arrays.copyOf(data, 5 + (data[0] != 0 ? 4 : 0) + length);
	}
}
