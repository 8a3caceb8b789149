public class EventDispatcher {

	EventDispatcher() throws Throwable {
		throw new Error();
	}
}
