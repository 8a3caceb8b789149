public class ConfigStore2 implements ArgumentValue {
	static Object dataTable;
	static Object floorLoader;
	static Object store;
	static Object tableRegistry;
	static Object tables;
}
