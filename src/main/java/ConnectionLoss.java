public class ConnectionLoss {

	ConnectionLoss() throws Throwable {
		throw new Error();
	}
}
