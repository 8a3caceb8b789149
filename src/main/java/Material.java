/**
 * What a queued quad is drawn with: the texture (Texture, GpuTexture) the resource cache binds
 * before the quad batch draws a run of quads.
 */
public interface Material {
}
