/**
 * A texture that can be rendered to, through the surface views it hands out.
 */
public interface RenderTexture extends GpuTexture {

	/**
	 * The surface view of the given level, to draw into.
	 */
	RenderSurface getView(int level);

	void clear();

	void dispose();
}
