/**
 * A source as ColourRemappingPipeline, DirectXFramebuffer, GlTexture2D hand it on; they read none of its members.
 */
public interface Source {
}
