public class ConfigTables {
	static LocDefinitionLoader locTable;

	ConfigTables() throws Throwable {
		throw new Error();
	}
}
