/**
 * Holds a cache store that the loader opens in its sprites stage.
 */
public class ColourNode {
	static CacheStore colourStore;

	ColourNode() throws Throwable {
		throw new Error();
	}
}
