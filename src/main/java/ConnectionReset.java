public class ConnectionReset {

	ConnectionReset() throws Throwable {
		throw new Error();
	}
}
