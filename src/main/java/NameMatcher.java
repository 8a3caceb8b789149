public class NameMatcher {

	NameMatcher() throws Throwable {
		throw new Error();
	}
}
