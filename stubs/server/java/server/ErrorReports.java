package server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * A plain stand-in for the web server at the client's code base (http://<server.host>/, port 80,
 * DesktopPage): it answers the error report's request (MapPosition.reportError, GET
 * /clienterror.ws?c=&cs=&u=&v1=&v2=&e=) by printing its fields, each decoded, and any other
 * request with "404". It is no web site: the pages the client opens there are not served.
 */
final class ErrorReports {
	/** Listens on the port on a thread of its own; a port it can't take is printed and left. */
	static void start(int port) {
		ServerSocket listener;
		try {
			listener = new ServerSocket(port);
		} catch (Exception e) {
			System.out.println("error reports: no port " + port + " (" + e + ")");
			return;
		}
		Thread thread = new Thread(() -> {
			while (true) {
				try (Socket socket = listener.accept()) {
					String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1)).readLine();
					String[] parts = line == null ? new String[0] : line.split(" ");
					boolean report = parts.length > 1 && parts[1].startsWith("/clienterror.ws?");
					if (report) {
						System.out.println("client error report:");
						for (String field : parts[1].substring(parts[1].indexOf('?') + 1).split("&")) {
							int equals = field.indexOf('=');
							System.out.println("  " + (equals < 0 ? field : field.substring(0, equals) + ": " + URLDecoder.decode(field.substring(equals + 1), StandardCharsets.UTF_8)));
						}
					} else {
						System.out.println("web request, not served: " + line);
					}
					socket.getOutputStream().write((report ? "HTTP/1.0 200 OK\r\n\r\nok" : "HTTP/1.0 404 Not Found\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
				} catch (Exception e) {
					System.out.println("error reports: " + e);
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}
}
