/**
 * The software toolkit's mask: for each row, the span of pixels inside it, from spanOffsets[row]
 * for spanLengths[row] pixels. GlyphPainterBitmap and SoftwareSlot draw only inside the spans.
 */
public class TextureSourceIndexed extends TextureSource {
	int[] spanLengths;
	int[] spanOffsets;

	/**
	 * Both arrays are kept as given and are indexed by row.
	 */
	TextureSourceIndexed(int[] spanOffsets, int[] spanLengths) {
		this.spanOffsets = spanOffsets;
		this.spanLengths = spanLengths;
	}
}
