/**
 * A font descriptor as OpenGLGlyphPainter hand it on; they read none of its members.
 */
public interface FontDescriptor {
}
