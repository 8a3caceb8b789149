public class BusyState {

	BusyState() throws Throwable {
		throw new Error();
	}
}
