public class SleepControl {

	SleepControl() throws Throwable {
		throw new Error();
	}
}
