/**
 * The chat modes in id order, and the background task the server last started.
 */
public class ChatModes {
	static BackgroundTask backgroundTask;

	ChatModes() throws Throwable {
		throw new Error();
	}

	static ChatMode[] getChatModes(int unused) {
		// Each call returns a new array, so a caller may change it freely.
		return new ChatMode[]{ChatMode.DEFAULT, ChatMode.FRIENDS, ChatMode.OFF, ChatMode.HIDE};
	}
}
