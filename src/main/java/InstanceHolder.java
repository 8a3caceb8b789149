/**
 * Shared instance holder state, as ModelConfig read and write it. Values are stored scaled, as
 * their readers expect.
 */
public class InstanceHolder {
	/**
	 * Stored scaled; read and write it only through the matching factors.
	 */
	static int instanceCount;

	InstanceHolder() throws Throwable {
		throw new Error();
	}
}
