public class TrackedEvent {

	TrackedEvent() throws Throwable {
		throw new Error();
	}
}
