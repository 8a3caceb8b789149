/**
 * Marks the client ready when the server changes its interfaces or scene: client.ready tells the
 * frame code that there is server state to draw.
 */
public class ClientReadiness {

	ClientReadiness() throws Throwable {
		throw new Error();
	}

	static void markClientReady(byte unused) {
		// This only ever sets the flag to true; nothing here clears it.
		client.ready = true;
	}
}
