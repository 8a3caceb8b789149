/**
 * Holds the resource registry built in the services stage of loading.
 */
public class ResourceFault {
	static ResourceRegistry resourceRegistry;

	/**
	 * The constructor always throws Error; only the static registry is used.
	 */
	ResourceFault() throws Throwable {
		throw new Error();
	}
}
