/**
 * The reflection checks the server asked for, in order, and the cache of what they looked up.
 */
public class ReflectCache {
	static NodeList cache = new NodeList();
	/**
	 * Both lists are static, so the whole client shares them.
	 */
	static NodeList requests = new NodeList();

	ReflectCache() throws Throwable {
		throw new Error();
	}
}
