/**
 * D3 dtexture base as D3DRenderer use it.
 */
public interface D3DTextureBase extends SlotSource {

	/**
	 * The native Direct3D texture pointer behind this texture.
	 */
	long getHandle();
}
