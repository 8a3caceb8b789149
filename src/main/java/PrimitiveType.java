/**
 * The kind of primitive a draw call assembles from its vertices.
 */
public class PrimitiveType {

	static final PrimitiveType TRIANGLE_LIST = new PrimitiveType();

	PrimitiveType() {
	}
}
