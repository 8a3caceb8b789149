/**
 * Shared text effects state, as OverlayText read and write it. Values are stored scaled, as
 * their readers expect.
 */
public class TextEffects {
	static int fillColour;

	TextEffects() throws Throwable {
		throw new Error();
	}
}
