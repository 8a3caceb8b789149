/**
 * The left edge sprite of overlay headers, made once from the sprite archive.
 */
public class SpriteCache {

	static Sprite headerLeftSprite;
	/** The sprites made from the sprite archive, which the cache reset trims. */
	static ObjectCache sprites = new ObjectCache(64);

	/**
	 * Trims only the sprite cache; headerLeftSprite is kept as it is.
	 */
	static void trimCache(int age, int unused) {
		sprites.trimCache(age, unused);
	}

	SpriteCache() throws Throwable {
		throw new Error();
	}
}
