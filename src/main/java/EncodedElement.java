/**
 * A decoded image element that the renderer builds a glyph set from (IndexedBitmap frames).
 */
public interface EncodedElement {
}
