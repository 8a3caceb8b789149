public class LineParser {

	LineParser() throws Throwable {
		throw new Error();
	}
}
