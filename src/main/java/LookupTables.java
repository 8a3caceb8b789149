public class LookupTables {
	static Object valueTable;

	LookupTables() throws Throwable {
		throw new Error();
	}
}
