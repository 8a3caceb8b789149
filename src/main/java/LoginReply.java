/**
 * The reply code of the game login, as its last step read it.
 */
public class LoginReply {

	/**
	 * Static, so it is 0 until first assigned; one value is shared by every reader.
	 */
	static int counter;

	LoginReply() throws Throwable {
		throw new Error();
	}
}
