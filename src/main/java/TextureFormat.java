public class TextureFormat {
	static PixelFormat formatAlpha;

	TextureFormat() throws Throwable {
		throw new Error();
	}
}
