public class PlayerHolder {
	static Player localPlayer;

	PlayerHolder() throws Throwable {
		throw new Error();
	}
}
