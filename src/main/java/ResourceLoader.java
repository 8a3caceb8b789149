/**
 * Holds the source of each archive, by archive id, once it is opened.
 */
public class ResourceLoader {
	public static StoreEntry[] caches;

	ResourceLoader() {
	}
}
