/**
 * A value the renderer animates, set as a fraction.
 */
public interface RenderNode {

	/**
	 * Sets the animated value to the given fraction.
	 */
	void setValue(float value, short unused);
}
