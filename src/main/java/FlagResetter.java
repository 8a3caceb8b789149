public class FlagResetter {

	FlagResetter() throws Throwable {
		throw new Error();
	}
}
