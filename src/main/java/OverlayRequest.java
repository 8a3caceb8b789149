/**
 * A sprite overlay that a component wants and the overlay cache doesn't hold yet: its place, width,
 * colour, opacity and whether it is textured, as the cache is asked for it.
 */
public class OverlayRequest extends LinkedNode {
	final int x;
	final int y;
	final int width;
	final int colour;
	final int opacity;
	/**
	 * Only whether a texture is wanted is kept, not the texture itself.
	 */
	final boolean textured;

	OverlayRequest(int x, int y, int width, int colour, int opacity, boolean textured) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.colour = colour;
		this.opacity = opacity;
		this.textured = textured;
	}
}
