/**
 * Incoming packet as its callers use it.
 */
public interface IncomingPacket {

	void send(int arg0);
}
