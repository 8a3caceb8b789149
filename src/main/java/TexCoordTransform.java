/**
 * Whether a texture stage's coordinates are transformed, and into how many components; id
 * selects the device's transform flags.
 */
public class TexCoordTransform {

	static final TexCoordTransform none = new TexCoordTransform(0);
	static final TexCoordTransform twoDimensional = new TexCoordTransform(5);

	/**
	 * Handed to the device as given; this class does not check it.
	 */
	final int id;

	TexCoordTransform(int id) {
		this.id = id;
	}
}
