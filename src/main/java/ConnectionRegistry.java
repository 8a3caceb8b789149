public class ConnectionRegistry {

	ConnectionRegistry() throws Throwable {
		throw new Error();
	}
}
