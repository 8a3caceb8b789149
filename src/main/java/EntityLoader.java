public class EntityLoader {
	static Object entitySetting;
	static CacheStore entityStore;
	static StoreEntry setting;
	static CacheStore store;

	EntityLoader() throws Throwable {
		throw new Error();
	}
}
