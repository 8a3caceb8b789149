public class StateChanges {

	StateChanges() throws Throwable {
		throw new Error();
	}
}
