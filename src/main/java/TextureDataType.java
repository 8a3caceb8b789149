/**
 * The component type TextureSourceBuffer makes its alpha-mask textures with: one unsigned byte.
 */
public class TextureDataType {

	/**
	 * The same object as TextureFilter.UNSIGNED_BYTE, read when this class initialises.
	 */
	static final TextureFilter defaultFilter = TextureFilter.UNSIGNED_BYTE;

	TextureDataType() throws Throwable {
		throw new Error();
	}
}
