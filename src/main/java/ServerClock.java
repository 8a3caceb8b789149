/**
 * The server's time as the login reply gives it.
 */
public class ServerClock {

	/**
	 * Static, so one timestamp is shared by the whole client.
	 */
	static long timeStamp;

	ServerClock() throws Throwable {
		throw new Error();
	}
}
