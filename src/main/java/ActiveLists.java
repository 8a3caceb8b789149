/**
 * Holds two shared static node lists; constructing the class always throws an Error.
 */
public class ActiveLists {
	static NodeList primaryList;
	static NodeList secondaryList;

	ActiveLists() throws Throwable {
		throw new Error();
	}
}
