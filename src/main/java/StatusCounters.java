public class StatusCounters {
	static Object count;

	StatusCounters() throws Throwable {
		throw new Error();
	}
}
