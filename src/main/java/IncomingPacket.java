public interface IncomingPacket {

	void send(int arg0);
}
