/**
 * A ResourceCache entry holding its value strongly.
 */
public class StrongCacheEntry extends ResourceCacheEntry {
	Object value;

	StrongCacheEntry(CacheKey key, Object value, int size) {
		super(key, size);
		this.value = value;
	}

	Object getValue() {
		return this.value;
	}

	/**
	 * Always false: the value stays reachable for as long as the entry does.
	 */
	boolean isWeak() {
		return false;
	}
}
