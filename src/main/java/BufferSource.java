/**
 * A buffer source as RenderPipeline hand it on; they read none of its members.
 */
public interface BufferSource {
}
