/**
 * The helper the clan var updates are stored through; made on the first update.
 */
public class VarHolder {

	static ClientHelper helper;

	/**
	 * Static field only; the constructor always throws.
	 */
	VarHolder() throws Throwable {
		throw new Error();
	}
}
