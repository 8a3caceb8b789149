/**
 * Layout entries dropped when the scene is rebuilt.
 */
public class LayoutTables {
	static Object[] layoutEntries;

	LayoutTables() throws Throwable {
		throw new Error();
	}
}
