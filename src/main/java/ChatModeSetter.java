/**
 * The public chat mode in force; the chat options show it.
 */
public class ChatModeSetter {
	static ChatMode currentMode = ChatMode.DEFAULT;

	ChatModeSetter() throws Throwable {
		throw new Error();
	}

	static void setMode(ChatMode mode, int unused) {
		// The mode is stored as given, with no check.
		currentMode = mode;
	}
}
