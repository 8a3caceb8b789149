/**
 * The mode the client runs in (ClientModeValue), which picks the server host names.
 */
public class ModeSettings {
	static ClientModeValue currentMode;

	ModeSettings() throws Throwable {
		throw new Error();
	}
}
