/**
 * Shows a notice the server sends as a game message in the chat.
 */
public class NoticeHandler {

	NoticeHandler() throws Throwable {
		throw new Error();
	}

	static void showNotice(String text, int unused) {
		// Every field but the text is 0 or empty, and the int argument is not used.
		ChatHistory.addMessage(0, 0, "", "", "", text, 0);
	}
}
