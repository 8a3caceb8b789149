import java.lang.ref.WeakReference;

/**
 * A ResourceCache entry holding its value through a weak reference; once the value is collected
 * getValue returns null.
 */
public class WeakCacheEntry extends ResourceCacheEntry {
	WeakReference reference;

	WeakCacheEntry(CacheKey key, Object value, int size) {
		// The size is held by the entry, not taken from the value, so it stays the same after
		// collection.
		super(key, size);
		this.reference = new WeakReference(value);
	}

	Object getValue() {
		// Callers must keep their own strong reference while they use the value.
		return this.reference.get();
	}

	boolean isWeak() {
		return true;
	}
}
