/**
 * Shared fade state state, as ColourFadeEntry and SceneLocator read and write it. Values are
 * stored scaled, as their readers expect.
 */
public class FadeState {
	static int instanceCount;
	/** The fade alpha before the last colour change, scaled as ColourFadeEntry stores it. */
	static int sharedCounter;

	FadeState() throws Throwable {
		throw new Error();
	}
}
