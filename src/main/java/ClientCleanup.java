public class ClientCleanup {

	ClientCleanup() throws Throwable {
		throw new Error();
	}
}
