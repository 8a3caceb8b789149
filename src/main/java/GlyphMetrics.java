public abstract class GlyphMetrics {
	int ascent;
}
