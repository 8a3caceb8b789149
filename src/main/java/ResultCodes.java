public class ResultCodes {

	ResultCodes() throws Throwable {
		throw new Error();
	}
}
