public class OptionRenderer {
	static Object rendererSetting;

	OptionRenderer() throws Throwable {
		throw new Error();
	}
}
