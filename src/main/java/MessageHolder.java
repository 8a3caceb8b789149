/**
 * Holds the password logged in with again once loading ends, next to LoadingStateManager.savedTitle
 * (the user name).
 */
public class MessageHolder {
	static String pendingMessage;

	/**
	 * Static holder only: the constructor always throws an Error.
	 */
	MessageHolder() throws Throwable {
		throw new Error();
	}
}
