/**
 * A server: host, port, world and region.
 */
public class ServerInfo {
	String host;
	int port;
	int worldId;
	int regionId;

	/**
	 * The parameters only vary the signature; the field is returned as set.
	 */
	String getHost(byte unused) {
		return this.host;
	}

	int getPort(short unused) {
		return this.port;
	}
}
