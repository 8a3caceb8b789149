/**
 * The options mode the server sets.
 */
public class ServerFlags {

	/**
	 * Static, so one mode is shared by the whole client.
	 */
	static int optionsMode;

	ServerFlags() throws Throwable {
		throw new Error();
	}
}
