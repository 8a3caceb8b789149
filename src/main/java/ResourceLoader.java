/**
 * The texture provider (ViewBounds is the one the client makes), and the source of each archive,
 * by archive id, once it is opened.
 */
public abstract class ResourceLoader implements TextureProvider {
	/**
	 * Indexed by archive id and public, so any class may read or replace an entry.
	 */
	public static StoreEntry[] caches;

	ResourceLoader() {
	}
}
