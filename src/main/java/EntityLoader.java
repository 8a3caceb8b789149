public class EntityLoader {
	static Object entitySetting;
	static Object entityStore;
	static Object setting;
	static CacheStore store;

	EntityLoader() throws Throwable {
		throw new Error();
	}
}
