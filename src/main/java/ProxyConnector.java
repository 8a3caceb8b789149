import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.URI;
import java.util.List;

/**
 * Opens a socket to host and port through the proxy the system's ProxySelector names for it: a
 * SOCKS proxy directly, an HTTP proxy with a CONNECT request. With none, the socket is direct.
 * An instance is also what the services stage builds over archive 22 (SlotContext.proxy), in the
 * form of the other config loaders (host info, language, store, decode flag); nothing reads one
 * yet, so it only keeps its store.
 */
public class ProxyConnector {
	CacheStore store;

	ProxyConnector(OpCode hostInfo, Language language, CacheStore store, boolean decode) {
		// Only the store is kept; the other arguments are read by nothing here.
		this.store = store;
	}

	static ProxyConnection openConnection(String host, int port, byte dummy) throws IOException {
		List proxies;
		try {
			// Any failure of the selector, including a host that makes no valid URI, leaves
			// proxies null and falls through to a direct socket.
			proxies = ProxySelector.getDefault().select(new URI("socket://" + host + ":" + port));
		} catch (Exception e) {
			proxies = null;
		}
		if (proxies != null) {
			// Proxies are tried in the selector's order, and the first usable one wins. A SOCKS
			// connect that fails throws out of here, and no later entry is tried.
			for (Object entry : proxies) {
				Proxy proxy = (Proxy) entry;
				if (proxy.type() == Proxy.Type.SOCKS) {
					Socket socket = new Socket(proxy);
					socket.connect(new InetSocketAddress(host, port));
					return new ProxyConnection(socket);
				}
				// An HTTP proxy whose address is not an InetSocketAddress is passed over. DIRECT
				// entries match neither branch.
				if (proxy.type() == Proxy.Type.HTTP && proxy.address() instanceof InetSocketAddress) {
					InetSocketAddress address = (InetSocketAddress) proxy.address();
					// An unreachable HTTP proxy throws IOException here rather than moving on to
					// the next entry.
					Socket socket = new Socket(address.getHostName(), address.getPort());
					if (connectThrough(socket, host, port)) {
						return new ProxyConnection(socket);
					}
					// A proxy that refuses the tunnel is closed and the next entry is tried.
					socket.close();
				}
			}
		}
		// Reached when the list is empty, unusable or refused throughout.
		return new ProxyConnection(new Socket(host, port));
	}

	/** Sends the CONNECT request and reads the reply's head; true where the proxy answers 200. */
	static boolean connectThrough(Socket socket, String host, int port) throws IOException {
		OutputStream output = socket.getOutputStream();
		// ISO-8859-1 gives one byte per character, and the blank line ends the request head.
		output.write(("CONNECT " + host + ":" + port + " HTTP/1.0\r\n\r\n").getBytes("ISO-8859-1"));
		output.flush();
		InputStream input = socket.getInputStream();
		StringBuilder head = new StringBuilder();
		// Reads one byte at a time so nothing past the head is taken from the stream; the game
		// protocol's bytes follow on the same socket.
		while (!head.toString().endsWith("\r\n\r\n")) {
			int c = input.read();
			// If the proxy closes before the head ends, the tunnel counts as refused.
			if (c == -1) {
				return false;
			}
			head.append((char) c);
		}
		String status = head.toString();
		// Only status 200 opens the tunnel: "HTTP/1.1 407 ..." gives false.
		return status.startsWith("HTTP/1.0 200") || status.startsWith("HTTP/1.1 200");
	}
}
