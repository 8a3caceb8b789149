public class ClientFlags {

	ClientFlags() throws Throwable {
		throw new Error();
	}
}
