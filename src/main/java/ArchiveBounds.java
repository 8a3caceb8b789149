/**
 * The first index of the archive entries (ArchiveLoader.entries), scaled by 988101895.
 */
public class ArchiveBounds {
	static int minIndex;

	/**
	 * Static state only; constructing one always throws.
	 */
	ArchiveBounds() throws Throwable {
		throw new Error();
	}
}
