/**
 * A texture handle as AbstractRenderer, HardwareRenderer hand it on; they read none of its members.
 */
public interface TextureHandle {
}
