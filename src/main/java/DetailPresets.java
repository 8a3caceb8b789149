public class DetailPresets {

	DetailPresets() throws Throwable {
		throw new Error();
	}
}
