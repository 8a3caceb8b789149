/**
 * Holds one shared static area id; its constructor always throws an Error.
 */
public class MapHistory {
	static int lastAreaId;

	MapHistory() throws Throwable {
		throw new Error();
	}
}
