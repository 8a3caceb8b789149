public class ValueOverlay {

	ValueOverlay() throws Throwable {
		throw new Error();
	}
}
