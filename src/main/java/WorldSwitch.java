/**
 * The world the client was on when the server told it to hop to another.
 */
public class WorldSwitch {
	static ServerAddress previousWorld;

	/**
	 * Holds only statics; the constructor always throws.
	 */
	WorldSwitch() throws Throwable {
		throw new Error();
	}
}
