public class EventQueue2 {

	EventQueue2() throws Throwable {
		throw new Error();
	}
}
