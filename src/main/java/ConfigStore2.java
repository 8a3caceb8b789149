public class ConfigStore2 {
	static Object dataTable;
	static Object floorLoader;
	static Object store;
	static Object tableRegistry;
	static Object tables;
}
