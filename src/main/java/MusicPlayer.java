/**
 * Keeps the client mode a login chose from the display (3 compact, 4 not): a scene reset
 * (RESET_SCENE) returns to it through ArchiveLoader.getKindId.
 */
public class MusicPlayer {

	MusicPlayer() throws Throwable {
		throw new Error();
	}

	static void play(int mode, int unused) {
		// Only stores the mode. Nothing plays here.
		ArchiveLoader.kindId = mode;
	}
}
