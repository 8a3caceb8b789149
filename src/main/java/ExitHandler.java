/**
 * Leaves the game after a fault in what the server sent, as FullScreenManager.logout.
 */
public class ExitHandler {

	ExitHandler() throws Throwable {
		throw new Error();
	}

	static void exit(boolean flag, int unused) {
		FullScreenManager.logout(flag, (byte) 0);
	}
}
