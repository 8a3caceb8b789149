public class PrimaryOptions {
	static Object primarySetting;

	PrimaryOptions() throws Throwable {
		throw new Error();
	}
}
