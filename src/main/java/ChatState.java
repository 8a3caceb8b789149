/**
 * A chat count the lobby login block reports.
 */
public class ChatState {

	static int chatCounter;

	ChatState() throws Throwable {
		throw new Error();
	}
}
