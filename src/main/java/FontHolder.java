/**
 * Loads fonts through the loading stages' font table (CacheEntrySub1.varTypes, a VarTypeTable:
 * its getObject and getDescriptor take the same arguments as loadPainter and loadMetrics, with the
 * font decoder, client.progressListener, that its preloads use): the fonts it preloaded (the
 * loading fonts, later the game's) and any other id from its stores, the metrics from the font
 * index the callers name (its indexStore), the painter built by the renderer of the time.
 */
public class FontHolder {
	static FontHolder fontManager = new FontHolder();
	static FontData fontRegular;

	FontData loadMetrics(CacheStore store, int id, byte unused) {
		// The store argument isn't read; the metrics come from the font table alone.
		return CacheEntrySub1.varTypes.getDescriptor(client.progressListener, id, unused);
	}

	Object loadPainter(CacheStore store, int id, boolean smooth, boolean keep, byte unused) {
		FontData metrics = loadMetrics(store, id, (byte) 1);
		// Without metrics no painter is built.
		if (metrics == null) {
			return null;
		}
		if (fontRegular == null) {
			// The first metrics loaded become fontRegular, and they are never replaced here.
			fontRegular = metrics;
		}
		return CacheEntrySub1.varTypes.getObject(client.progressListener, id, smooth, keep, unused);
	}
}
