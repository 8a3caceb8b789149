public class ViewportState {

	ViewportState() throws Throwable {
		throw new Error();
	}
}
