/**
 * client.currentMode is true in the alternate game mode, so ALTERNATE is the value it is compared
 * with.
 */
public class GameMode {
	/**
	 * A compile-time constant, so it is inlined into every class that reads it, and those classes
	 * need rebuilding if it changes.
	 */
	static final boolean ALTERNATE = true;

	GameMode() throws Throwable {
		throw new Error();
	}
}
