public class ClientEvents {

	ClientEvents() throws Throwable {
		throw new Error();
	}
}
