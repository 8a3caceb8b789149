public class HighlightColour {
	/** The colour of the menu's hovered row bar, scaled by -1022336583; nothing sets it: grey (0x505050), this client's choice. */
	static int pingCount = 642071248;

	/**
	 * Static holder only; the constructor always throws.
	 */
	HighlightColour() throws Throwable {
		throw new Error();
	}
}
