public class OptionBounds {
	static Object boundsSetting;

	OptionBounds() throws Throwable {
		throw new Error();
	}
}
