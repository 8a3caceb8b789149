public class EntityLoader {
	static CacheStore entityStore;
	static StoreEntry setting;
	static CacheStore store;

	EntityLoader() throws Throwable {
		throw new Error();
	}
}
