/**
 * The server environment the client runs against.
 */
public class EnvironmentHolder {

	static ServerEnvironment current = ServerEnvironment.production;

	EnvironmentHolder() throws Throwable {
		throw new Error();
	}
}
