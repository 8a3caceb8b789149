/**
 * Loads fonts: the metrics from a font index and the glyph images of the same id from
 * FontData.store, made into a painter by the current renderer.
 */
public class FontHolder {
	static FontHolder fontManager = new FontHolder();
	static FontData fontRegular;

	FontData loadMetrics(CacheStore store, int id, byte unused) {
		byte[] data = ArrayUtil.bytes(store, id);
		return data == null ? null : new FontData(data);
	}

	Object loadPainter(CacheStore store, int id, boolean smooth, boolean keep, byte unused) {
		FontData metrics = loadMetrics(store, id, (byte) 1);
		if (metrics == null) {
			return null;
		}
		if (fontRegular == null) {
			fontRegular = metrics;
		}
		return GraphicsHost.renderer.createGlyphPainter(metrics, (GlyphSprite[]) ArrayUtil.loadArray(FontData.store, id, 0), smooth);
	}
}
