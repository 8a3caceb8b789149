/**
 * Holds one shared static ObjectCache; its constructor always throws, so no instance exists.
 */
public class ResourceGroup {
	static ObjectCache cache;

	ResourceGroup() throws Throwable {
		throw new Error();
	}
}
