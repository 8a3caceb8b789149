public class SharedState {
	static Object contextManager;

	SharedState() throws Throwable {
		throw new Error();
	}
}
