/**
 * A handle whose resources can be released.
 */
public interface Releasable {
	/**
	 * Frees the resources this handle holds.
	 */
	void release();
}
