/**
 * The archive the fonts are read from, whose unpacked files the cache reset drops.
 */
public class FontLoaders {
	static CacheStore archive;

	FontLoaders() throws Throwable {
		// Always throws: the class only holds the static archive.
		throw new Error();
	}
}
