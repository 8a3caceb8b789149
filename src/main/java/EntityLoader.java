public class EntityLoader {
	static Object entitySetting;
	static CacheStore entityStore;
	static Object setting;
	static CacheStore store;

	EntityLoader() throws Throwable {
		throw new Error();
	}
}
