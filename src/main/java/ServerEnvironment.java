/**
 * The kind of server the client talks to. Outside production the login reply's world ports are
 * worked out from the world id.
 */
public class ServerEnvironment {

	static final ServerEnvironment production = new ServerEnvironment("production");
	static final ServerEnvironment staging = new ServerEnvironment("staging");
	static final ServerEnvironment development = new ServerEnvironment("development");

	final String name;

	ServerEnvironment(String name) {
		this.name = name;
	}
}
