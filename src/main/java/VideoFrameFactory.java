/**
 * Makes a video frame's image on the renderer the frame is drawn with (BufferHolder2
 * .loadComponent sets it before each frame): a texture from the frame's pixels.
 */
public class VideoFrameFactory implements ImageFactory {
	Renderer renderer;

	@Override
	public Object createImage(int[] pixels, int offset, int scanline, int width, int height, boolean alpha, int unused) {
		// renderer must be set before the first call. The trailing int is not passed on.
		return renderer.createTextureFromArray(pixels, offset, scanline, width, height, alpha);
	}
}
