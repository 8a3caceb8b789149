public class ConfigStore2 implements ArgumentValue {
	/** The enum (ConfigTable2) loader the loading stages build; every name below is that one. */
	static FloorDefinitionLoader dataTable;
	static FloorDefinitionLoader floorLoader;
	static FloorDefinitionLoader store;
	static FloorDefinitionLoader tableRegistry;
	static FloorDefinitionLoader tables;
}
