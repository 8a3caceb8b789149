public class ClientConfig {
	static Object current;

	ClientConfig() throws Throwable {
		throw new Error();
	}
}
