/**
 * The archive the textures are read from, whose unpacked files the cache reset drops.
 */
public class TextureLoaders {
	/**
	 * Starts null; nothing in this class assigns it.
	 */
	static CacheStore archive;

	TextureLoaders() throws Throwable {
		throw new Error();
	}
}
