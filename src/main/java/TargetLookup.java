public class TargetLookup {

	TargetLookup() throws Throwable {
		throw new Error();
	}
}
