/**
 * One glyph's image as a font's painter is built from it on a hardware toolkit.
 */
public class GlyphByteStream extends GlyphImage {
}
