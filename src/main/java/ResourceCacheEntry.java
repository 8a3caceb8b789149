/**
 * An entry of ResourceCache: the value under its CacheKey, held strongly or weakly, with the
 * size it counts against the cache and its age in ticks.
 */
public abstract class ResourceCacheEntry extends DualNode {
	CacheKey key;
	int size;
	// stored scaled by 142764060015722169L; reads multiply by 8481431253373462409L
	long age;

	/**
	 * The age is not set here, so a new entry starts at zero.
	 */
	ResourceCacheEntry(CacheKey key, int size) {
		this.key = key;
		this.size = size;
	}

	abstract Object getValue();

	abstract boolean isWeak();
}
