public class ClientMode {
	static Object DEFAULT;
	static ClientMode FAILED = new ClientMode();
	static Object HANDSHAKE_OK;
	static boolean LEGACY;
	static ClientMode RESET = new ClientMode();
	static ClientMode UNKNOWN = new ClientMode();

	ClientMode() {
	}
}
