/**
 * Loads the lobby after a lobby login: the interfaces are closed and the root of the current map
 * level opened, as a game login does (WorldEntry.reloadWorld).
 */
public class LobbyLoader {

	LobbyLoader() throws Throwable {
		// Only a static entry point; constructing it always throws.
		throw new Error();
	}

	static void load(byte unused) {
		// The same reload a game login runs; the byte argument is not read.
		WorldEntry.reloadWorld(true, 0);
	}
}
