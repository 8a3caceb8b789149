/**
 * Keeps a static cache store and setting entry; its constructor always throws an Error.
 */
public class EntityLoader {
	static CacheStore entityStore;
	static StoreEntry setting;

	EntityLoader() throws Throwable {
		throw new Error();
	}
}
