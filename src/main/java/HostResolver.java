/**
 * The address of one of the game's web hosts: the prefix joined to the domain of the server
 * the client plays on, or that server itself when it is named by address or is this machine.
 */
public class HostResolver {

	HostResolver() throws Throwable {
		throw new Error();
	}

	static String resolve(String prefix, boolean secure, int unused) {
		String host = ServerSettings.currentServer.host;
		// Null, "localhost" and hosts of only digits, dots and colons are returned unchanged, with
		// no prefix.
		if (host == null || host.equals("localhost") || host.matches("[0-9.:]+")) {
			return host;
		}
		int dot = host.indexOf('.');
		// The first label is dropped only when two dots remain: "a.b.c" gives "b.c", but "b.c"
		// stays whole.
		String domain = dot >= 0 && host.indexOf('.', dot + 1) >= 0 ? host.substring(dot + 1) : host;
		return prefix + "." + domain;
	}
}
