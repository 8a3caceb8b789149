/**
 * What a Binding binds to a sampler unit (drawActiveLink, bindActiveSlot): a texture of the
 * toolkit. The effects hand it on as a Texture, an ImageSource or a Source; the handles take the
 * toolkit's own texture type (GlslHandle a Texture, ShaderHandle a D3DTextureBase).
 */
public interface SlotSource {
}
