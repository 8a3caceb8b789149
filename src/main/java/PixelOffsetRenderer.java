/**
 * A pixel offset renderer as GpuRenderer, HardwareRenderer hand it on; they read none of its members.
 */
public interface PixelOffsetRenderer {
}
