/**
 * How a texture is sampled.
 */
public class FilterMode {

	static final FilterMode DEFAULT = new FilterMode();

	/**
	 * Holds no state, so instances differ only by identity.
	 */
	FilterMode() {
	}
}
