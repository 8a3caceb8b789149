/**
 * The account the client is logged in with.
 */
public class AccountInfo {
	static String name;

	AccountInfo() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns the stored name as it is, null while none has been set.
	 */
	static String getName(int unused) {
		return name;
	}
}
