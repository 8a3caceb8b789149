/**
 * Whether a texture stage's coordinates are transformed, and with how many components.
 */
public class TexCoordTransform {

	static final TexCoordTransform none = new TexCoordTransform();
	static final TexCoordTransform twoDimensional = new TexCoordTransform();

	TexCoordTransform() {
	}
}
