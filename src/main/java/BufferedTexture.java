public interface BufferedTexture {

	PixelBuffer getPixelBuffer(int arg0);
}
