/**
 * The session ops of the scripts: both end the session through FullScreenManager.logout, which
 * does nothing while the login is in states 3 and 4. update passes its flag on (false also resets
 * every registered cache entry); logout always resets them.
 */
public class SessionHandler {
	SessionHandler() throws Throwable {
		throw new Error();
	}

	static void update(boolean flag, int unused) {
		// true skips the cache-entry reset that logout always performs.
		FullScreenManager.logout(flag, (byte) 0);
	}

	static void logout(int unused) {
		// The same as update(false).
		FullScreenManager.logout(false, (byte) 0);
	}
}
