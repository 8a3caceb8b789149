/**
 * A static holder for one TemplateTable; its constructor throws, so no instance can be made.
 */
public class ConfigStore {
	static TemplateTable templateTable;

	ConfigStore() throws Throwable {
		throw new Error();
	}
}
