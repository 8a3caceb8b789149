public class InterfaceResetTask {

	InterfaceResetTask() throws Throwable {
		throw new Error();
	}
}
