/**
 * The archive the sprites are read from, whose unpacked files the cache reset drops.
 */
public class SpriteLoaders {
	/**
	 * Null until assigned, like any static reference.
	 */
	static CacheStore archive;

	SpriteLoaders() throws Throwable {
		throw new Error();
	}
}
