/**
 * Shared text effects state, as OverlayText read and write it. Values are stored scaled, as
 * their readers expect.
 */
public class TextEffects {
	/** The menu's fill and frame colour, scaled by 33687461; nothing sets it: dark grey (0x202020), this client's choice. */
	static int fillColour = 483829152;

	/**
	 * The constructor always throws; only the scaled static is ever used.
	 */
	TextEffects() throws Throwable {
		throw new Error();
	}
}
