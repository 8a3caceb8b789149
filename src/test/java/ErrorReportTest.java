// Job: reporting errors. MapPosition.reportError (what the main loop calls when a step throws):
// the text it builds from the throwable and message, the local log, and the report request sent
// to the page's server, at the code base the desktop start gives the shell (DesktopPage, as
// client.main sets it; a socket on this machine stands in for the server).
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

import org.junit.After;
import org.junit.Test;

public class ErrorReportTest {

	@After
	public void noPage() {
		ClientException.applet = null;
		ClientException.username = null;
	}

	/** Runs the report, returning what went to standard error. */
	static String report(String message, Throwable e) {
		// Standard error is swapped only for the report and restored in finally, so a report that
		// throws still leaves later output going to the real stream.
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		try {
			MapPosition.reportError(message, e, 0);
		} finally {
			System.setErr(err);
		}
		return out.toString();
	}

	@Test
	public void reportIsLoggedAndSentToThePagesServer() throws Exception {
		// The socket listens on loopback with a backlog of 1, since the single report request is
		// the only connection expected.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			client shell = ClientPage.withoutConstructor(client.class);
			shell.setStub(new DesktopPage(server.getInetAddress().getHostAddress() + ":" + server.getLocalPort()));
			ClientException.applet = shell;
			// The space in the name has to reach the server form-encoded, as "u=a+b".
			ClientException.username = "a b";
			String[] request = new String[1];
			// The thread keeps the request line for the asserts and answers with a minimal HTTP
			// 200, so the report's request can complete.
			Thread reply = new Thread(() -> {
				try (Socket socket = server.accept()) {
					request[0] = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
					socket.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n1".getBytes());
				} catch (Exception ignored) {
				}
			});
			reply.start();
			String log = report("step", new IllegalStateException("bad"));
			// The wait is bounded, so a report that never connects fails on the asserts and does
			// not hang the run.
			reply.join(5000);
			String text = "java.lang.IllegalStateException: bad | ErrorReportTest.reportIsLoggedAndSentToThePagesServer";
			assertTrue(log, log.startsWith("Error: " + text));
			assertTrue(log, log.trim().endsWith(" | step"));
			assertTrue(request[0], request[0].startsWith("GET /clienterror.ws?c=0&cs=0&u=a+b&v1="));
			String sent = URLDecoder.decode(request[0].substring(request[0].indexOf("&e=") + 3).split(" ")[0], "UTF-8");
			// The e parameter decodes to exactly the logged text without its "Error: " prefix.
			assertEquals(log.trim().substring("Error: ".length()), sent);
		}
	}

	@Test
	public void withoutAPageOnlyTheLocalLog() {
		// With no page set, the text is only logged. A null throwable logs just the message, and a
		// null message still logs the throwable's text first.
		assertEquals("Error: only a message", report("only a message", null).trim());
		assertTrue(report(null, new Error("x")).startsWith("Error: java.lang.Error: x | ErrorReportTest"));
	}
}
