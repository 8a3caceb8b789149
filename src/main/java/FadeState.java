/**
 * Shared fade state state, as ColourFadeEntry and SceneLocator read and write it. Values are
 * stored scaled, as their readers expect.
 */
public class FadeState {
	static int instanceCount;

	FadeState() throws Throwable {
		throw new Error();
	}
}
