import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * One entry of a Block: a weak reference to the key, which comes back through the block's queue
 * once the key is collected, with the key's hash (stored scaled, read as hash * 2006462101), the
 * value kept for it and the next entry of its bucket.
 */
public class WeakEntry extends WeakReference<Object> {
	int hash;
	Object value;
	WeakEntry next;

	WeakEntry(Object key, ReferenceQueue queue, int hash, Object value) {
		super(key, queue);
		// Stored as hash times 85208253; readers multiply by the factor in the class comment.
		this.hash = hash * 85208253;
		this.value = value;
	}
}
