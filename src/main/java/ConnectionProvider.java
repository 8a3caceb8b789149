/**
 * A class with no fields or methods; its constructor throws, so it is never instantiated.
 */
public class ConnectionProvider {

	ConnectionProvider() throws Throwable {
		throw new Error();
	}
}
