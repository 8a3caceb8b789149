public class ModeChecks {

	ModeChecks() throws Throwable {
		throw new Error();
	}
}
