/**
 * A flag of the lobby login reply.
 */
public class LoginFlags {

	/**
	 * Static, so it stays false until something assigns it.
	 */
	static boolean flagA;

	LoginFlags() throws Throwable {
		throw new Error();
	}
}
