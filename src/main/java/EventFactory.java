public class EventFactory {

	EventFactory() throws Throwable {
		throw new Error();
	}
}
