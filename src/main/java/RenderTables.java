/**
 * Render entries dropped when the scene is rebuilt.
 */
public class RenderTables {
	static Object[] renderEntries;

	RenderTables() throws Throwable {
		throw new Error();
	}
}
