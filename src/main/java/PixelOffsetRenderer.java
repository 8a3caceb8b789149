/**
 * Marks a toolkit that draws the horizontal edges of rectangle outlines one pixel higher; the
 * outline copies (GpuRenderer, HardwareRenderer, AcceleratedRenderer, AbstractRenderer) test for it.
 * The first commit names it also OffsetLineRenderer and SecondaryRenderer. No toolkit is shown to
 * be one.
 */
public interface PixelOffsetRenderer {
}
