public class ListenerRegistry {

	ListenerRegistry() throws Throwable {
		throw new Error();
	}
}
