/**
 * A glyph data as TimedTextOverlay hand it on; they read none of its members.
 */
public interface GlyphData {
}
