/**
 * The worker each connection runs on a daemon thread: while a target host is set, it pings that
 * host every second, and getPing gives the last round trip for the debug overlay.
 */
public class ConfigUtil implements Runnable {
	/** The config stream FileStream.loadAllCaches loads; cleared to load it again. */
	static ByteStream configStream;
	/** The sprite of configStream, the fill of the loading screen's text box. */
	static RawImage background;

	String target;
	long ping = -1L;

	/** Sets the host to ping; null stops the pinging and forgets the last value. */
	void setConnectionTarget(String target, byte dummy) {
		synchronized (this) {
			this.target = target;
			// Cleared with the target so an old host's round trip never shows under the new one.
			this.ping = -1L;
		}
	}

	/** The last round trip in milliseconds, or -1 where there is none. */
	long getPing(int dummy) {
		return ping;
	}

	@Override
	public void run() {
		while (true) {
			String host;
			synchronized (this) {
				host = target;
			}
			if (host != null) {
				long time;
				try {
					byte[] address = java.net.InetAddress.getByName(host).getAddress();
					// The timeout is in milliseconds.
					time = belrebex.ping.Ping.method984(address[0], address[1], address[2], address[3], 1000L);
				} catch (Throwable t) {
					// Any failure, name lookup included, gives -1.
					time = -1L;
				}
				synchronized (this) {
					// A result for a host replaced during the ping is dropped.
					if (host.equals(target)) {
						ping = time;
					}
				}
			}
			// One pass per second, whether or not a host is set.
			sleep(1000, (short) 0);
		}
	}

	/** Sleeps for the milliseconds given, waking early only on an interrupt. */
	static void sleep(int millis, short dummy) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	ConfigUtil() {
	}
}
