public class SyncState {
	static Object monitor;

	SyncState() throws Throwable {
		throw new Error();
	}
}
