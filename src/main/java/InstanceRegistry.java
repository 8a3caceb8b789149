/**
 * A count the lobby login reply gives.
 */
public class InstanceRegistry {

	/**
	 * Zero until the lobby login reply sets it.
	 */
	static int instanceCount;

	InstanceRegistry() throws Throwable {
		throw new Error();
	}
}
