/**
 * A software depth buffer: one int a pixel, row by row with the given stride.
 */
public class DepthBuffer implements DepthAttachment {

	int[] depths;
	int stride;
	int height;

	DepthBuffer(int width, int height) {
		this.stride = width;
		this.height = height;
		// Row-major with stride equal to width. For example, 640 by 480 gives 307200 ints.
		this.depths = new int[width * height];
	}

	@Override
	public void dispose() {
		depths = null;
	}
}
