public class WorldComparator {
	static int indexClass11;
	static int pendingId;

	WorldComparator() throws Throwable {
		throw new Error();
	}
}
