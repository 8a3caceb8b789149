/**
 * Holds the set of hashes a script has marked, each as a node under its hash; a script op adds and
 * removes them. It stays null until a set is made for it.
 */
public class NodeSetHolder {
	static LongHashTable activeEntries;

	/**
	 * Holds static state only. The constructor throws, so no instance is ever made.
	 */
	NodeSetHolder() throws Throwable {
		throw new Error();
	}
}
