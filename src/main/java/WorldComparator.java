/**
 * Keeps one static int, indexClass11; constructing the class always throws Error.
 */
public class WorldComparator {
	static int indexClass11;

	WorldComparator() throws Throwable {
		throw new Error();
	}
}
