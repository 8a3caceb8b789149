/**
 * Whether a disconnect the server asks for is followed by a reconnect.
 */
public class DisconnectFlags {

	static boolean reconnect;

	DisconnectFlags() throws Throwable {
		throw new Error();
	}
}
