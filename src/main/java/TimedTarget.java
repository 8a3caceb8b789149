public class TimedTarget {

	TimedTarget() throws Throwable {
		throw new Error();
	}
}
