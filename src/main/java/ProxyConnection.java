import java.io.IOException;
import java.net.Socket;

/**
 * A socket opened through the proxy the system names for the host, ready for the game protocol.
 */
public class ProxyConnection {

	Socket socket;

	ProxyConnection(Socket socket) {
		this.socket = socket;
	}

	Socket toSocket(byte dummy) throws IOException {
		// Every call returns the same socket; nothing new is opened.
		return socket;
	}
}
