/**
 * Holds the message that loading shows if it fails, next to LoadingStateManager.savedTitle.
 */
public class MessageHolder {
	static String pendingMessage;

	MessageHolder() throws Throwable {
		throw new Error();
	}
}
