/**
 * What HardwareRenderer's render-texture getters (getRenderTexture, getRenderTextureA/B) read
 * their texture from. Only those null-checked getters name it; nothing in this build assigns
 * HardwareRenderer.textureSetHolder, so they answer null.
 */
public interface TextureSetHolder {

	/**
	 * The caller passes the handle on without reading its members.
	 */
	TextureHandle getTexture();
}
