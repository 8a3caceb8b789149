/**
 * A pixel sink as GlTexture2D hand it on; they read none of its members.
 */
public interface PixelSink {
}
