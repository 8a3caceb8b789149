/**
 * How a texture stage combines its arguments; id selects the device's operation.
 */
public class CombineOp {

	/**
	 * Fixed at construction; no constants are made here, so callers supply the id.
	 */
	final int id;

	CombineOp(int id) {
		this.id = id;
	}
}
