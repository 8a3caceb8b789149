public class GameMode {
	static GameMode ALTERNATE;

	GameMode() throws Throwable {
		throw new Error();
	}
}
