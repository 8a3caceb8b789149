/**
 * Holds one shared static Sprite; its constructor always throws an Error.
 */
public class MapIcons {
	static Sprite sprite;

	MapIcons() throws Throwable {
		throw new Error();
	}
}
