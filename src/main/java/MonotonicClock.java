public class MonotonicClock {

	MonotonicClock() throws Throwable {
		throw new Error();
	}
}
