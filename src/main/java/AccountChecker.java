public class AccountChecker {

	AccountChecker() throws Throwable {
		throw new Error();
	}
}
