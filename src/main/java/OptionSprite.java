/**
 * Holds one of the cache archives whose value ScaleTableUtil.writeSettings puts in the login block,
 * one byte in its slot of the archive list.
 */
public class OptionSprite {
	static CacheStore spriteSetting;

	OptionSprite() throws Throwable {
		throw new Error();
	}
}
