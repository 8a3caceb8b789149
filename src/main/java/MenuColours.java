/**
 * Shared menu colours state, as OverlayText read and write it. Values are stored scaled, as
 * their readers expect.
 */
public class MenuColours {
	static int textColour;

	MenuColours() throws Throwable {
		throw new Error();
	}
}
