/**
 * The software toolkit as GlyphPainterBitmap, ImageCanvasTarget, SoftwareCanvasTarget and
 * SoftwareFrameBuffer use it; CanvasRenderer is the one there is.
 */
public abstract class SoftwareRenderer extends Renderer {
	/**
	 * bufferHeight, dstFloats and dstInts are shared by the renderers of the software toolkit;
	 * upload takes the same int and float forms.
	 */
	int bufferHeight;
	float[] dstFloats;
	int[] dstInts;

	abstract FrameBuffer getActive(int arg0);

	abstract void upload(int arg0, int arg1, int[] arg2, float[] arg3);

	/**
	 * The pixels drawn into, row by row with stride; the clip bounds and stride are stored scaled,
	 * as their readers expect.
	 */
	int[] targetPixels;
	int stride;
	int clipMinX;
	int clipMinY;
	int clipMaxX;
	int clipMaxY;
}
