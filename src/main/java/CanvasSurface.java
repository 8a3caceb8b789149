/**
 * The surface a device draws a canvas through.
 */
public interface CanvasSurface {
}
