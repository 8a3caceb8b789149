/**
 * When the world list was last decoded, in the monotonic clock's milliseconds.
 */
public class WorldListState {

	static long lastLoadTime;

	WorldListState() throws Throwable {
		throw new Error();
	}
}
