/**
 * The kind of primitive a draw call assembles from its vertices; id selects the device's
 * primitive code.
 */
public class PrimitiveType {

	static final PrimitiveType TRIANGLE_LIST = new PrimitiveType(4);

	final int id;

	PrimitiveType(int id) {
		this.id = id;
	}
}
