/**
 * The left edge sprite of overlay headers, made once from the sprite archive.
 */
public class SpriteCache {

	static Sprite headerLeftSprite;

	SpriteCache() throws Throwable {
		throw new Error();
	}
}
