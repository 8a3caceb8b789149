import java.io.IOException;
import java.net.Socket;

/**
 * The endpoint the factories make: it opens a plain socket to the host and port.
 */
public class SocketEndpointSub extends SocketEndpoint {

	SocketEndpointSub() {
	}

	@Override
	public Socket openSocket() throws IOException {
		// Both openers make the same plain connection; the byte argument is not read.
		return connect(0);
	}

	@Override
	public Socket openSocketAlt(byte dummy) throws IOException {
		return connect(0);
	}
}
