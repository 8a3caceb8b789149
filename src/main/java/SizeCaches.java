/**
 * Setting bit 32 keeps varbit keys apart from non-negative varp slots in one table.
 */
public class SizeCaches {
	/** Cached sizes by key: varp slots as they are, varbits with bit 32 set. */
	static LongHashTable sizeCache;

	SizeCaches() throws Throwable {
		throw new Error();
	}
}
