public class OptionRuntime {
	static Object runtimeSetting;

	OptionRuntime() throws Throwable {
		throw new Error();
	}
}
