/**
 * A frame set as ModelLoader caches it by id: group id of the frames archive, decoded on the
 * first isLoaded that finds all its files here (ModelEntry).
 */
public class CachedResource extends ModelEntry {
	int id;
	boolean loaded;

	public CachedResource(int id) {
		this.id = id;
	}

	boolean isLoaded(byte unused) {
		// Decoding is retried on each call until it succeeds, and is then never run again.
		if (!loaded) {
			loaded = decode(TargetHolder.primaryTarget, TargetHolder.secondaryTarget, id);
		}
		return loaded;
	}
}
