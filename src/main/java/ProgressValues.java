public class ProgressValues {
	static int displayPercent;

	ProgressValues() throws Throwable {
		throw new Error();
	}
}
