/**
 * Keeps the given pixel array as its palette alongside an index array.
 */
public class TextureSourceLookup extends TextureSource {
	int[] indices;
	int[] palette;
	
	TextureSourceLookup(int width, int height, int[] pixels, int[] indices) {
		this.palette = pixels;
		this.indices = indices;
	}
}
