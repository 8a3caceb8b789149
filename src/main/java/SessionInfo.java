/**
 * The name of the session the login reply opened.
 */
public class SessionInfo {

	/**
	 * Static, shared by all instances; id belongs to each instance.
	 */
	static String sessionName;

	int id;

	SessionInfo() {
	}
}
