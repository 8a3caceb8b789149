public class CheckException {

	CheckException() throws Throwable {
		throw new Error();
	}

	/** A session is valid once the server gave it a key. */
	static boolean isValid(Object sessionKey, byte unused) {
		return sessionKey != null;
	}
}
