/**
 * The kind of server the client talks to. Outside production the login reply's world ports are
 * worked out from the world id.
 */
public class ServerEnvironment {

	/**
	 * No equals is defined, so environments match only as the same instance.
	 */
	static final ServerEnvironment production = new ServerEnvironment("production");
	static final ServerEnvironment staging = new ServerEnvironment("staging");
	static final ServerEnvironment development = new ServerEnvironment("development");
	/**
	 * The environments whose service hosts FriendLookup.buildServiceUrl tells apart by suffix. Two
	 * of them may be staging and development under other names; nothing shows which.
	 */
	static final ServerEnvironment trc = new ServerEnvironment("trc");
	static final ServerEnvironment qa = new ServerEnvironment("qa");
	static final ServerEnvironment wip = new ServerEnvironment("wip");
	static final ServerEnvironment i = new ServerEnvironment("i");
	static final ServerEnvironment demo = new ServerEnvironment("demo");
	static final ServerEnvironment local = new ServerEnvironment("local");

	/**
	 * Kept as given; nothing here requires names to be unique.
	 */
	final String name;

	ServerEnvironment(String name) {
		this.name = name;
	}
}
