public class ParamReader {

	ParamReader() throws Throwable {
		throw new Error();
	}
}
