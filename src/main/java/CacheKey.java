/**
 * The key of a ResourceCache entry: a 64-bit hash places it in the table and keyEquals tells keys
 * sharing a hash apart.
 */
public interface CacheKey {

	long getHashCode();

	long getChecksum();

	long getCrc();

	boolean keyEquals(CacheKey other);

	boolean keyMatches(CacheKey other);

	/**
	 * These defaults forward to getHashCode and keyEquals, so an implementer needs only those two.
	 */
	default long longHash() {
		return getHashCode();
	}

	default boolean matches(CacheKey other) {
		return keyEquals(other);
	}
}
