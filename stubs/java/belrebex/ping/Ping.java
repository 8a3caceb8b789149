/*
 * Stand-in: the ping binding, a small working replacement in Java. It reaches only the address
 * that its caller passes (the world list's host), never one of its own.
 */
package belrebex.ping;

import java.net.InetAddress;

public final class Ping {
	/**
	 * Nothing to set up: the JVM's reachability test needs no native state.
	 */
	public static void init () {
	}

	/**
	 * The round trip to a.b.c.d in milliseconds, or timeout when no answer comes in that time.
	 */
	public static int method984 (byte a, byte b, byte c, byte d, long timeout) throws java.io.IOException {
		InetAddress address = InetAddress.getByAddress (new byte[] {a, b, c, d});
		long start = System.nanoTime ();
		if (!address.isReachable ((int) timeout))
			return (int) timeout;
		return (int) ((System.nanoTime () - start) / 1000000L);
	}

	Ping () throws Throwable {
		throw new Error ();
	}
}
