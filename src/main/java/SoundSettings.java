/**
 * The sound setting the login block reports, and a count the game login reply gives.
 */
public class SoundSettings {

	static StoreEntry setting;
	static int sharedCount;

	/**
	 * Holds only static state; the constructor throws, so none is made.
	 */
	SoundSettings() throws Throwable {
		throw new Error();
	}
}
