public class TimerHolder {
	static long startTime;

	TimerHolder() throws Throwable {
		throw new Error();
	}
}
