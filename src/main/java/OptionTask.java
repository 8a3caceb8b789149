public class OptionTask {
	static Object taskSetting;

	OptionTask() throws Throwable {
		throw new Error();
	}
}
