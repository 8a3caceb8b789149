/**
 * Table entries dropped when the scene is rebuilt.
 */
public class SharedTables {
	static Object[] tableEntries;

	SharedTables() throws Throwable {
		throw new Error();
	}
}
