/**
 * The sound effects playing and those waiting to start.
 */
public class SoundEffects {

	static NodeList activeSounds = new NodeList();
	static NodeList pendingSounds = new NodeList();

	/**
	 * Holds only static lists; the constructor throws, so none is ever made.
	 */
	SoundEffects() throws Throwable {
		throw new Error();
	}
}
