/**
 * The server environment the client runs against.
 */
public class EnvironmentHolder {

	/**
	 * The environment the setting server.environment names, production where it names none. OUR
	 * CHOICE: nothing in the tree sets it; outside production the developer console's commands past
	 * its first few (directlogin among them) run before a login (RecentEntryList.handleConsoleCommand).
	 */
	static ServerEnvironment current = named(System.getProperty("server.environment"));

	EnvironmentHolder() throws Throwable {
		throw new Error();
	}

	static ServerEnvironment named(String name) {
		// production is not in the list, so an unknown name, or the name production itself, falls
		// through to the default.
		for (ServerEnvironment environment : new ServerEnvironment[] {ServerEnvironment.staging, ServerEnvironment.development, ServerEnvironment.trc, ServerEnvironment.qa,
				ServerEnvironment.wip, ServerEnvironment.i, ServerEnvironment.demo, ServerEnvironment.local})
			if (environment.name.equals(name))
				return environment;
		return ServerEnvironment.production;
	}
}
