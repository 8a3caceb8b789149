/**
 * The four random keys of the login block: written into it and used to encrypt it.
 */
public class SessionKeys {
	/**
	 * Null until assigned; the login block expects four keys.
	 */
	static int[] seeds;

	SessionKeys() throws Throwable {
		throw new Error();
	}
}
