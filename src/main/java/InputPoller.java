public class InputPoller {

	InputPoller() throws Throwable {
		throw new Error();
	}
}
