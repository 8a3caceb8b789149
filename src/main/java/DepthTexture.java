/**
 * A depth texture as GpuRenderer hand it on; they read none of its members.
 */
public interface DepthTexture {
}
