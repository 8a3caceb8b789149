/**
 * The depth function values BaseRenderer compare against.
 */
public class DepthFunction {
	/**
	 * This is the only instance made here, and having no fields, it is compared by reference.
	 */
	static final DepthFunction DEFAULT = new DepthFunction();

	DepthFunction() {
	}
}
