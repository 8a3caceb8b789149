public class ValueLookup {

	ValueLookup() throws Throwable {
		throw new Error();
	}
}
