/**
 * Loader holders: the location definitions, the region the loader builds, the archive of the
 * loader waiting to run, and the images that overlays draw.
 */
public class IcmpServiceRunner {
	static Region regionA;

	/**
	 * Always throws, so this holder of statics is never instantiated.
	 */
	IcmpServiceRunner() throws Throwable {
		throw new Error();
	}

	/** Decodes the image stored as group archiveId of store; the group must be loaded. */
	static Slot loadCachedDefinition(CacheStore store, int archiveId, int unused) {
		// Decodes on every call; nothing here keeps the result.
		return Scroller.loadImage(store.readGroup(archiveId, 802443129), (byte) 0);
	}
}
