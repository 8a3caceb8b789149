/**
 * A surface level as RenderTexture2D hand it on; they read none of its members.
 */
public interface SurfaceLevel {
}
