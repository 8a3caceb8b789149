public class OptionEntry {
	static Object entrySetting;

	OptionEntry() throws Throwable {
		throw new Error();
	}
}
