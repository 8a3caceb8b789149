/**
 * One level of a render texture as a surface the device draws into (TextureView2).
 */
public interface SurfaceLevel extends RenderSurface {
}
