public class DisplayModes {

	DisplayModes() throws Throwable {
		throw new Error();
	}
}
