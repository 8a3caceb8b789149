public class ClientOptions {
	static ClientOptions current;
	static CodecBase preferences;

	ClientOptions() throws Throwable {
		throw new Error();
	}
}
