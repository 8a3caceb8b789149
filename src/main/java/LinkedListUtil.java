public class LinkedListUtil {
	/**
	 * The folders under which the client looks for its cache folder (ModelCacheLoader.dirNames), each
	 * ending in a separator: the user's home, then the temporary folder (a choice: the sources name
	 * no roots, random.dat's search and client.openCache walk them in this order).
	 */
	static String[] searchRoots = { new java.io.File(System.getProperty("user.home", ".")).getAbsolutePath() + java.io.File.separator,
			new java.io.File(System.getProperty("java.io.tmpdir", ".")).getAbsolutePath() + java.io.File.separator };

	LinkedListUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Links node into the list right after position; node must not be in a list.
	 */
	static void insert(EffectNode node, EffectNode position, byte unused) {
		// A node already linked is taken out first, so it is never in two places.
		if (node.next != null)
			node.unlink();
		node.previous = position;
		node.next = position.next;
		// position must be linked: its next is read before being replaced by node.
		position.next.previous = node;
		position.next = node;
	}
}
