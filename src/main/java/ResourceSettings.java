/**
 * The loader resources are read through (ComponentFilter.setSharedHandles).
 */
public class ResourceSettings {
	static ResourceLoader resourceLoader;

	/**
	 * The constructor always throws Error; only the static loader is used.
	 */
	ResourceSettings() throws Throwable {
		throw new Error();
	}
}
