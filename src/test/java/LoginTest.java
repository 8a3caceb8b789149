import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Logging in (net): RandomKeys.loginWithCredentials and processLoginNetwork against a server on
 * this machine: the hello, the login packet (its RSA block under the login.modulus key with the
 * marker and the ISAAC seeds, the XTEA-enciphered rest), and the server's reply codes.
 */
public class LoginTest {

	/**
	 * Made once for the class; every connection's RSA block is read with it.
	 */
	static RSAPrivateKey key;
	/**
	 * Saved when the class loads, before keyPair replaces them, and restored after the last test.
	 */
	static BigInteger savedModulus = CryptoConstants.modulus;
	static StoreEntry[] savedCaches = ResourceLoader.caches;
	static int[] seeds;
	static int acknowledgement;

	@BeforeClass
	public static void keyPair() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		key = (RSAPrivateKey) generator.generateKeyPair().getPrivate();
		CryptoConstants.modulus = key.getModulus();
		// as client.init and the client's first step do, with new preferences
		if (!Registry.isSharedHandlerSet()) {
			Registry.setSharedHandler(new RegistryService());
		}
		ClientPreferences.use(new ClientPreferences(client.game, 0));
		// the index stores the loading steps open, whose checksums the login sends
		ResourceLoader.caches = new StoreEntry[41];
		for (int i = 0; i < 41; i++) {
			ResourceLoader.caches[i] = new StoreEntry(i, null, null, null, null, null, i, null, 0, true, 0);
		}
	}

	@AfterClass
	public static void restore() {
		CryptoConstants.modulus = savedModulus;
		ResourceLoader.caches = savedCaches;
	}

	static int code() {
		return -239375587 * RandomKeys.statusCodeB;
	}

	static boolean idle() {
		return 386746005 * RandomKeys.loginState == 1;
	}

	/** Starts a game login to the listener and runs the login steps until they reach the state. */
	static void login(int port, int until) throws Exception {
		ServerSettings.gameServer.primaryPort = port * -2125921271;
		ServerSettings.gameServer.primaryActive = true;
		RandomKeys.loginWithCredentials("alice", "secret");
		// Up to 500 steps, 5 ms apart (about 2.5 s); on timeout it returns anyway and the test's
		// own checks fail.
		for (int i = 0; i < 500 && 386746005 * RandomKeys.loginState != until; i++) {
			RandomKeys.processLoginNetwork();
			Thread.sleep(5);
		}
	}

	/**
	 * For each of the connections: answers the hello with 0, reads the login packet, checks its RSA
	 * block and answers reply.
	 */
	static Thread server(ServerSocket listener, int connections, byte... reply) {
		// An assertion failing on this thread ends only the thread; the tests see it through the
		// values it leaves and by joining it.
		Thread thread = new Thread(() -> {
			for (int connection = 0; connection < connections; connection++) {
				try (Socket socket = listener.accept()) {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					DataOutputStream out = new DataOutputStream(socket.getOutputStream());
					// The hello: a 1 byte, answered by 0.
					assertEquals(1, in.read());
					out.write(0);
					// Login type 4, then the body's length as an unsigned short.
					assertEquals(4, in.read());
					byte[] body = new byte[in.readUnsignedShort()];
					in.readFully(body);
					Buffer packet = new Buffer(body);
					assertEquals(783, packet.readInt(0));
					assertEquals(1, packet.readInt(0));
					packet.readUnsignedByte((byte) 0);
					byte[] block = new byte[packet.readUnsignedByte((byte) 0)];
					packet.readBytes(block, 0, block.length, 0);
					// Raised to the private exponent, the block gives the marker 10 and then the
					// four seeds.
					Buffer rsa = new Buffer(new BigInteger(block).modPow(key.getPrivateExponent(), key.getModulus()).toByteArray());
					assertEquals(10, rsa.readUnsignedByte((byte) 0));
					int[] seeds = {rsa.readInt(0), rsa.readInt(0), rsa.readInt(0), rsa.readInt(0)};
					// the name follows the block, enciphered with the seeds
					int start = 126215893 * packet.position;
					// Deciphered from the end of the RSA block to the end of the body.
					packet.xteaDecrypt(seeds, start, body.length);
					assertEquals(1, packet.readUnsignedByte((byte) 0));
					assertEquals("alice", packet.readString(0));
					LoginTest.seeds = seeds;
					out.write(reply);
					out.flush();
					// The byte the client sends back after the settings block.
					acknowledgement = in.read();
					// the connection stays open until the client closes it (a close here would
					// reach the client as a lost connection, which it retries)
					in.read();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		thread.start();
		return thread;
	}

	@Test
	public void acceptedGameLoginSeedsBothCiphers() throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// reply 2, then a settings block of one byte asking for the acknowledgement
			Thread server = server(listener, 1, (byte) 2, (byte) 0, (byte) 1, (byte) 1);
			// up to the record's length byte
			login(listener.getLocalPort(), 138);
			assertEquals(138, 386746005 * RandomKeys.loginState);
			client.gameConnection.close(0);
			server.join(2000);
			// 6 is the byte the client sends when the settings block asks for the acknowledgement.
			assertEquals(6, acknowledgement);
			IsaacRandom out = new IsaacRandom(seeds.clone());
			// The inbound cipher's seeds are the login seeds each raised by 50 (a seed of 100
			// becomes 150); the outbound cipher uses them unchanged.
			int[] raised = seeds.clone();
			for (int i = 0; i < 4; i++) {
				raised[i] += 50;
			}
			IsaacRandom in = new IsaacRandom(raised);
			assertEquals(out.nextInt((byte) 0), client.gameConnection.cipher.nextInt((byte) 0));
			assertEquals(in.nextInt((byte) 0), client.gameConnection.decodeRandom.nextInt((byte) 0));
			// The seeds are not kept once both ciphers are made.
			assertEquals(null, RandomKeys.seedKeys);
			// Back to the starting login state, as the next test expects.
			RandomKeys.loginState = 1868715197;
		}
	}

	@Test
	public void acceptedGameLoginEntersTheGame() throws Exception {
		// The stand-in server, on this test's key: it accepts, sends the record and the map's
		// initial game packet, which the login steps read.
		File dir = Files.createTempDirectory("login").toFile();
		File keyFile = new File(dir, "login.key");
		// The key file holds the modulus and the private exponent in hex, one per line.
		Files.writeString(keyFile.toPath(), key.getModulus().toString(16) + "\n" + key.getPrivateExponent().toString(16) + "\n");
		int port;
		// Binding to port 0 finds a free port; the probe is closed so the server can bind it.
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		String[] args = {"" + port, dir.getPath(), keyFile.getPath()};
		Thread standIn = new Thread(() -> {
			try {
				server.Server.main(args);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		standIn.setDaemon(true);
		standIn.start();
		// What the loading stages leave behind that the login's record and reset reach.
		Canvas canvas = new Canvas();
		client.useInputDevices(canvas);
		Archives.frameStore = ScriptFiles.load(new ScriptFiles.Code("login").bytes(0, 0));
		WorldActors.settings();
		CameraPosData.regionSet.addRegion(new Region(client.hostInfo, client.gameDisplay, true, DataHolder.dataStore, Base37Codec.textStore), (byte) 0);
		Renderers.renderBridge = new DefinitionLoader2(client.hostInfo, client.gameDisplay, true, FrameDef.frameStore, Base37Codec.textStore);
		BrowserHost.browser = new LocDefinitionLoader(client.hostInfo, client.gameDisplay, true, DefinitionStore.packetSender, RandomUtil.randomStore, Base37Codec.textStore);
		IcmpServiceRunner.regionA = new Region(client.hostInfo, client.gameDisplay, true, DataHolder.dataStore, Base37Codec.textStore);
		// Up to about 5 s for the server to accept; each probe socket is closed at once.
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
				break;
			} catch (java.io.IOException notYet) {
				Thread.sleep(50);
			}
		}
		// The login screen's steps (client.step) run the login to its end, then the game begins.
		client shell = ClientPage.withoutConstructor(client.class);
		client.loadingStarted = true;
		client.gameState = 11 * 2088043059;
		ServerSettings.gameServer.primaryPort = port * -2125921271;
		ServerSettings.gameServer.primaryActive = true;
		RandomKeys.loginWithCredentials("alice", "secret");
		// Stops at state 8 or after 500 steps.
		for (int i = 0; i < 500 && client.gameState * 2033567995 != 8; i++) {
			shell.step();
			Thread.sleep(5);
		}
		client.gameConnection.close(0);
		assertEquals(2, code());
		assertEquals(8, client.gameState * 2033567995);
	}

	@Test
	public void settingsBlockNeedsNoLoadingScreenArchive() {
		// The loading screen's fallback (FlagNode.useFallback) never opens archive 32: its byte in
		// the login's settings block is the loading screen archive's progress.
		ResourceLoader.caches[32] = null;
		LoadingStateManager.totalCount = 77 * 1278903865;
		PacketBuffer buffer = new PacketBuffer(64);
		try {
			// The settings block is written with archive 32 absent.
			ScaleTableUtil.writeSettings(buffer, 0);
		} finally {
			// Put back even if writing fails, since later tests read the same caches.
			ResourceLoader.caches[32] = new StoreEntry(32, null, null, null, null, null, 32, null, 0, true, 0);
			LoadingStateManager.totalCount = 0;
		}
		// Byte 28 of the settings block is the loading screen archive's progress.
		assertEquals(77, buffer.data[28]);
	}

	@Test
	public void refusedLoginShowsTheServersCode() throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread server = server(listener, 1, (byte) 3);
			// A refused login ends idle, with the connection dropped.
			login(listener.getLocalPort(), 1);
			server.join(2000);
			assertEquals(3, code());
			assertEquals(null, PingService.connection.getConnection());
		}
	}

	@Test
	public void delayedReplyReadsItsDelay() throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Reply 29 is followed by its delay byte, 7.
			Thread server = server(listener, 1, (byte) 29, (byte) 7);
			login(listener.getLocalPort(), 1);
			server.join(2000);
			assertEquals(29, code());
			assertEquals(7, RandomKeys.delayValue * 2098517083);
		}
	}

	@Test
	public void busyReplyIsRetriedThreeTimes() throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Four connections: the first try and three retries, each answered 23; the thread
			// ending shows all four came.
			Thread server = server(listener, 4, (byte) 23);
			login(listener.getLocalPort(), 1);
			server.join(2000);
			assertFalse(server.isAlive());
			assertEquals(23, code());
			assertEquals(3, -1736180777 * RandomKeys.retryCount);
		}
	}

	@Test
	public void sessionRequestThatLostItsConnectionTriesTheNextPort() {
		// GameState3's session request (tickLogin), its connection gone while it awaits the reply
		ServerSettings.currentServer.primaryActive = true;
		ServerSettings.currentServer.useProxy = false;
		GameState3.retryCount = 0;
		GameState3.loginPhase = LoginPhase.AWAITING;
		// Without a connection, the wait for the reply drops to IDLE and marks the primary port
		// inactive, so the next try uses the other port.
		GameState3.tickLogin();
		assertEquals(LoginPhase.IDLE, GameState3.loginPhase);
		assertFalse(ServerSettings.currentServer.primaryActive);
		// Puts the server settings and the login phase back for later tests.
		ServerSettings.currentServer.primaryActive = true;
		GameState3.loginPhase = null;
		GameState3.retryCount = 0;
	}

	@Test
	public void emptyPasswordIsRefusedWithoutConnecting() throws Exception {
		RandomKeys.loginState = 1868715197;
		// state 10 is no logged-in state: the refusal goes back to the login screen
		client.gameState = 10 * 2088043059;
		assertFalse(RandomKeys.loginWithCredentials("alice", ""));
		assertEquals(3, code());
		assertTrue(idle());
		// The refusal leaves state 10 for the login screen, 11.
		assertEquals(11, client.gameState * 2033567995);
		// in the lobby (12), its socket open on the logins' connection, the refusal stays in the lobby
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// The listener never accepts; its backlog keeps the socket open.
			client.gameConnection.connect(ByteArrayHolder.openConnection(new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort()), 15000), "localhost", (byte) 0);
			client.gameState = 12 * 2088043059;
			assertFalse(RandomKeys.loginWithCredentials("alice", ""));
			assertEquals(12, client.gameState * 2033567995);
		} finally {
			client.gameConnection.close(0);
		}
	}
}
