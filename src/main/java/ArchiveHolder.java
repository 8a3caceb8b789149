/**
 * Archives under the names their readers use: the fonts' metrics archive, the world map's
 * archive and the archive of area definitions.
 */
public class ArchiveHolder {
	static CacheStore archive;
	static CacheStore archiveAlt;
	static CacheStore definitionArchive;

	/**
	 * Only static fields; no instance is ever made.
	 */
	ArchiveHolder() throws Throwable {
		throw new Error();
	}
}
