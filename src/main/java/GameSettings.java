public class GameSettings {
	static ClientSettings preferences = ClientSettings.settings;

	GameSettings() throws Throwable {
		throw new Error();
	}
}
