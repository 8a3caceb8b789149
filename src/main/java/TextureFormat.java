/**
 * The pixel format TextureSourceBuffer makes its alpha-mask textures in.
 */
public class TextureFormat {

	/**
	 * The same object as PixelFormat.ALPHA, read when this class initialises.
	 */
	static final PixelFormat formatAlpha = PixelFormat.ALPHA;

	TextureFormat() throws Throwable {
		throw new Error();
	}
}
