/**
 * Shared state: width.
 */
public class GameCanvas {
	public static int width;

	GameCanvas() throws Throwable {
		throw new Error();
	}
}
