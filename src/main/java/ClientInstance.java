/**
 * Holds one static object reference; the throwing constructor means no instance is built.
 */
public class ClientInstance {
	static Object instance;

	ClientInstance() throws Throwable {
		throw new Error();
	}
}
