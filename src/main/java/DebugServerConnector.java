/**
 * The debug server the client may talk to: the link, the server, the packet queue the model store
 * uses and the config the loader read for it.
 */
public class DebugServerConnector {
	static NetConnection link;
	static ServerInfo serverInfo;
	static AbstractPacketQueue packetQueue;
	static byte[] configBytes;

	DebugServerConnector() throws Throwable {
		throw new Error();
	}

	/**
	 * Keeps the caller's array itself, so later writes to data show in configBytes.
	 */
	static void loadConfigBytes(byte[] data, byte unused) {
		configBytes = data;
	}
}
