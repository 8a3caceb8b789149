/**
 * Buffered texture as TextureSlot use it.
 */
public interface BufferedTexture {

	PixelBuffer getPixelBuffer(int arg0);
}
