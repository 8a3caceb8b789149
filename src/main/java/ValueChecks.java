public class ValueChecks {

	ValueChecks() throws Throwable {
		throw new Error();
	}
}
