/*
 * Tests fetching one cache group through a SocketPacketQueue from an update server run in-process
 * on a free loopback port. startServer writes the stored group under archive directory 2 and waits
 * until the port accepts. Each test then attaches a connection and requests group 5 of archive 2.
 * It calls isConnected every 10 ms until the request stops running, then compares the bytes with
 * container. The last test answers from its own listener instead, checks that the queue drops that
 * connection, and then completes the same request over a fresh one.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Updating the cache from the update server (net): SocketPacketQueue.attach/isConnected and
 * AbstractPacketQueue.createPacketDeferred against the stand-in server (stubs/server) started here
 * on a free port: a group over several 512-byte blocks, the XOR key, and a reply naming a group that
 * was never asked for (connection dropped, the request sent again on the next connection).
 */
public class UpdateTest {

	static int port;
	static byte[] container;

	@BeforeClass
	public static void startServer() throws Exception {
		File dir = Files.createTempDirectory("update").toFile();
		new File(dir, "2").mkdir();
		// The stored group is a 0 byte, the int length 1200, 1200 data bytes and a 2-byte trailer,
		// so 5 + 1200 + 2 = 1207 bytes.
		Buffer stored = new Buffer(5 + 1200 + 2);
		stored.writeByte(0, 0);
		stored.writeInt(1200, 0);
		for (int i = 0; i < 1200; i++) {
			stored.writeByte(i * 7, 0);
		}
		stored.writeShort(3, 0);
		Files.write(new File(dir, "2/5.dat").toPath(), stored.data);
		// The expected bytes are the first 1205 bytes (header plus data), leaving out the 2-byte
		// trailer.
		container = java.util.Arrays.copyOf(stored.data, 1205);
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		String[] args = {"" + port, dir.getPath(), new File(dir, "login.key").getPath()};
		Thread thread = new Thread(() -> {
			try {
				server.Server.main(args);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// A daemon thread, so the server's main loop does not keep the JVM alive after the tests.
		thread.setDaemon(true);
		thread.start();
		// Returns on the first connection the server accepts, trying up to 100 times 50 ms apart
		// (about 5 s).
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
				return;
			} catch (IOException notYet) {
				Thread.sleep(50);
			}
		}
	}

	static ByteArrayHolder open(int port) throws IOException {
		return ByteArrayHolder.openConnection(new Socket(InetAddress.getLoopbackAddress(), port), 15000);
	}

	static void poll(SocketPacketQueue queue, BufferedResourceRequest request) throws InterruptedException {
		// Stops once the request is no longer running, or after 300 polls (about 3 s).
		for (int i = 0; i < 300 && request.running; i++) {
			queue.isConnected(0);
			Thread.sleep(10);
		}
	}

	@Test
	public void groupArrivesOverSeveralBlocks() throws Exception {
		SocketPacketQueue queue = new SocketPacketQueue();
		queue.attach(open(port), true, 0);
		BufferedResourceRequest request = queue.createPacketDeferred(2, 5, (byte) 0, true, 0);
		poll(queue, request);
		assertFalse(request.running);
		assertArrayEquals(container, request.getBytes());
		assertEquals(0, queue.getQueuedCount(0));
	}

	@Test
	public void backgroundRequestUnderAnXorKey() throws Exception {
		SocketPacketQueue queue = new SocketPacketQueue();
		queue.enqueueAt(0, 0, 0);
		assertTrue(queue.priority != 0);
		queue.attach(open(port), false, 0);
		BufferedResourceRequest request = queue.createPacketDeferred(2, 5, (byte) 0, false, 0);
		poll(queue, request);
		assertArrayEquals(container, request.getBytes());
	}

	@Test
	public void replyForAGroupNeverAskedForDropsTheConnection() throws Exception {
		SocketPacketQueue queue = new SocketPacketQueue();
		// A loopback-only listener with a backlog of 1 takes the server's place, so the test
		// controls what comes back.
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			queue.attach(open(listener.getLocalPort()), true, 0);
			BufferedResourceRequest request = queue.createPacketDeferred(2, 5, (byte) 0, true, 0);
			try (Socket wrong = listener.accept()) {
				// Reads the 18 bytes the client sends on the new connection before replying.
				new DataInputStream(wrong.getInputStream()).readFully(new byte[18]);
				wrong.getOutputStream().write(new byte[] {2, 0, 0, 0, 9});
				for (int i = 0; i < 300 && queue.connection != null; i++) {
					queue.isConnected(0);
					Thread.sleep(10);
				}
			}
			assertNull(queue.connection);
			assertFalse(queue.isConnected(0));
			// the request waits for the next connection and is asked for again there
			queue.attach(open(port), true, 0);
			poll(queue, request);
			assertArrayEquals(container, request.getBytes());
		}
	}
}
