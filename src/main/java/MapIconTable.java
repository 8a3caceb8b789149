public class MapIconTable {
	static Object icons;

	MapIconTable() throws Throwable {
		throw new Error();
	}
}
