/**
 * The platform the client runs on: the operating system's name, the platform and language
 * indexes it reports to the server, and what it tells the display preferences. Both indexes
 * are stored scaled; platformIndex is read as platformIndex * 433759417 and language as
 * language * 257675921.
 */
public class Platform extends PlatformState {
	/** The operating system's name in lower case, as os.name gives it. */
	static String osName = System.getProperty("os.name", "").toLowerCase();

	int platformIndex;
	int language;
	/** The game the client runs, and what the platform reports about the device. */
	OpCode game = OpCode.DEFAULT;
	IconVisibility info;

	/** The preferences the client keeps (SettingsStore) are a platform with no index of their own. */
	Platform() {
	}

	Platform(int platformIndex, int language) {
		this.platformIndex = platformIndex * 869409161;
		this.language = language * -1685967247;
	}

	@Override
	public OpCode getContextAt(int unused) {
		return game;
	}

	@Override
	public IconVisibility getPlatformInfoAt(int unused) {
		return info;
	}
}
