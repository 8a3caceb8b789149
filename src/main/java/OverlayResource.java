/**
 * A overlay resource as FramedTimedTextOverlay hand it on; they read none of its members.
 */
public interface OverlayResource {
}
