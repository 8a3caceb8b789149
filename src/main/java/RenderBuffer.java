/**
 * A multisampled colour buffer on the device.
 */
public interface RenderBuffer extends ColorAttachment {
}
