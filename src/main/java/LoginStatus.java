public class LoginStatus {
	static LoginResult lastResult;

	LoginStatus() throws Throwable {
		throw new Error();
	}
}
