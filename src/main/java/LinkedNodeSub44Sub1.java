/**
 * Holds one shared DataCache in a static field, and its constructor always throws an Error.
 */
public class LinkedNodeSub44Sub1 {
	static DataCache cacheG;

	LinkedNodeSub44Sub1() throws Throwable {
		throw new Error();
	}
}
