/**
 * The platform the client runs on: the operating system's name, and the platform and language
 * indexes it reports to the server. Both indexes are stored scaled; platformIndex is read as
 * platformIndex * 433759417 and language as language * 257675921.
 */
public class Platform {
	/** The operating system's name in lower case, as os.name gives it. */
	static String osName = System.getProperty("os.name", "").toLowerCase();

	int platformIndex;
	int language;

	Platform(int platformIndex, int language) {
		this.platformIndex = platformIndex * 869409161;
		this.language = language * -1685967247;
	}
}
