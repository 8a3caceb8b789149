/**
 * A decoded glyph image as the font loaders cast it: IndexedBitmap, which ArrayUtil decodes, is
 * the kind there is.
 */
public abstract class GlyphSprite extends ByteStream {
}
