/**
 * Chat entries the login resets drop.
 */
public class ChatHolder {

	static Object entries;

	ChatHolder() throws Throwable {
		throw new Error();
	}
}
