/**
 * The texture provider the overlays and minimap read material colours from.
 */
public class TextureHolder {

	/**
	 * Starts null; nothing in this class assigns it.
	 */
	static TextureProvider textureProvider;

	TextureHolder() throws Throwable {
		throw new Error();
	}
}
