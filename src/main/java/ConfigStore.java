public class ConfigStore {
	static Object renderSettings;
	static TemplateTable templateTable;
	static Object viewConfig;

	ConfigStore() throws Throwable {
		throw new Error();
	}
}
