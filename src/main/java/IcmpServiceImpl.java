import java.util.ArrayList;

/**
 * The ICMP (ping) service: one instance at a time, with the listeners that want its results. The
 * class also holds the stream of the sprite archive.
 */
public class IcmpServiceImpl {
	static IcmpServiceImpl instance;
	static Object spriteStream;

	ArrayList listeners = new ArrayList();

	/**
	 * Stops the service: its listeners hear from it no more.
	 */
	void quit() {
		synchronized (listeners) {
			listeners.clear();
		}
	}
}
