public class ClientCounters {
	static int counterValue;

	ClientCounters() throws Throwable {
		throw new Error();
	}
}
