/**
 * A runtime exception type that also holds static applet, client version, user hash and username
 * fields.
 */
public class ClientException extends RuntimeException {
	static java.applet.Applet applet;
	static int clientSubVersion;
	static int clientVersion;
	static long userHash;
	static String username;
}
