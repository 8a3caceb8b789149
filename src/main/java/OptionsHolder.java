/**
 * Holds the client's display settings under the name the render mode code uses.
 */
public class OptionsHolder {
	static ClientSettings options = ClientSettings.settings;

	OptionsHolder() throws Throwable {
		throw new Error();
	}
}
